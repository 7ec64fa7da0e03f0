/*
 * Holds a piece of expression text with an int resource id, and compares two instances by their
 * text alone.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class PostExpression {
    private String expressionText;
    private int expressionResId;

    public PostExpression(String text, int resId) {
        this.expressionText = text;
        this.expressionResId = resId;
    }

    public int getExpressionResId() {
        return expressionResId;
    }

    public void setExpressionResId(int expressionResId) {
        this.expressionResId = expressionResId;
    }

    public String getExpressionText() {
        return expressionText;
    }

    public void setExpressionText(String expressionText) {
        this.expressionText = expressionText;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PostExpression)) {
            // Null or a different type falls back to Object identity, which cannot match here, so
            // the result is false.
            return super.equals(o);
        }
        // Only the text is compared; a null text never equals anything, not even the same
        // instance.
        return expressionText != null && expressionText.equals(((PostExpression) o).expressionText);
    }

}
