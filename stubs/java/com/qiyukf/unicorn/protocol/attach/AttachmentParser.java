// Stand-in for the chat SDK's AttachmentParser (outside code, no registry serves it): reads the
// payloads this part of the SDK receives (command types 2, 6, 15 and 90) from their JSON; anything
// else gives null.
package com.qiyukf.unicorn.protocol.attach;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public final class AttachmentParser implements MsgAttachmentParser {

	private static final AttachmentParser instance = new AttachmentParser();

	public static AttachmentParser getInstance() {
		return instance;
	}

	@Override
	public YsfAttachment parse(String json) {
		try {
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			Class<? extends YsfAttachment> type;
			switch (object.get("cmd").getAsInt()) {
				case 2: type = ConsultResult.class; break;
				case 6: type = SessionCloseAttachment.class; break;
				case 15: type = ConsultStatusAttachment.class; break;
				case 90: type = SystemMessageAttachment.class; break;
				default: return null;
			}
			return new Gson().fromJson(object, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
