// Stand-in for com.luckdu.library.ExpandTextView: a TextView that shows at most maxLines lines
// of its text with a tappable "展开" at the end; tapping shows the whole text, followed by a
// tappable "收起" when append text is on.
package com.luckdu.library;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandTextView extends TextView {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String CLOSE = " 收起";

    private int initWidth;
    private int maxLines = 3;
    private boolean appendText;
    private boolean expanded;
    private String originText = "";

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 计算折行用的宽度（像素）
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    /**
     * 收起时最多显示的行数
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 展开后是否在末尾加“收起”
     */
    public void setAppendText(boolean appendText) {
        this.appendText = appendText;
    }

    /**
     * 设置文字并以收起状态显示
     */
    public void setCloseText(String text) {
        originText = text == null ? "" : text;
        expanded = false;
        show();
    }

    private void show() {
        if (!expanded && lineCount(originText) > maxLines) {
            // 从末尾去字，直到 文字+...展开 能放进 maxLines 行
            int end = layout(originText).getLineEnd(maxLines - 1);
            while (end > 0 && lineCount(originText.substring(0, end) + ELLIPSIS + EXPAND) > maxLines) {
                end--;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(originText.substring(0, end)).append(ELLIPSIS);
            appendLink(builder, EXPAND, true);
            super.setMaxLines(maxLines);
            setText(builder);
        } else if (expanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(originText);
            if (appendText) {
                appendLink(builder, CLOSE, false);
            }
            super.setMaxLines(Integer.MAX_VALUE);
            setText(builder);
        } else {
            // 放得下，不需要展开
            super.setMaxLines(maxLines);
            setText(originText);
        }
    }

    private void appendLink(SpannableStringBuilder builder, String label, final boolean expand) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                expanded = expand;
                show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int lineCount(CharSequence text) {
        return layout(text).getLineCount();
    }

    private StaticLayout layout(CharSequence text) {
        int width = Math.max(1, initWidth - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
