package cn.com.velbetia.android.browser.learndrivecar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies and posts pass their text through EmojiFilter before they are sent. */
@RunWith(RobolectricTestRunner.class)
public class EmojiFilterTest {

	@Test
	public void replacesEachEmojiAndKeepsTheText() {
		// Each emoji, a surrogate pair here, becomes one "[表情]" and the text around it is kept.
		assertEquals("好题[表情]再来[表情]", EmojiFilter.filterEmoji("好题\uD83D\uDE00再来\uD83D\uDC4D"));
	}

	@Test
	public void plainAndBlankTextPassUnchanged() {
		assertFalse(EmojiFilter.containsEmoji("科目一 第3题"));
		assertEquals("科目一 第3题", EmojiFilter.filterEmoji("科目一 第3题"));
		// Whitespace alone does not count as emoji.
		assertFalse(EmojiFilter.containsEmoji("   "));
	}
}
