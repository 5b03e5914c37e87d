// Stand-in for the ShowHidePasswordEditText library: an EditText with a tap target at its end that shows or hides the password.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ShowHidePasswordEditText extends EditText {

    private GradientDrawable toggle;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // The toggle is a small grey dot at the end of the field; it is filled while the password shows.
    private void init() {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        toggle = new GradientDrawable();
        toggle.setShape(GradientDrawable.OVAL);
        toggle.setSize(size, size);
        toggle.setStroke(size / 8, Color.GRAY);
        toggle.setColor(Color.TRANSPARENT);
        setCompoundDrawablesWithIntrinsicBounds(null, null, toggle, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getIntrinsicWidth()) {
            boolean hidden = getTransformationMethod() instanceof PasswordTransformationMethod;
            int start = getSelectionStart();
            int end = getSelectionEnd();
            setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
            if (start >= 0) setSelection(start, end);
            toggle.setColor(hidden ? Color.GRAY : Color.TRANSPARENT);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
