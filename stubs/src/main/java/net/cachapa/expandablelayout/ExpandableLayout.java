// Stand-in for the ExpandableLayout library: a FrameLayout that shows (expanded) or hides (collapsed) its content.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context) {
        super(context);
    }

    // A layout may start it open with an "el_expanded" attribute (declared as a boolean attr).
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("el_expanded".equals(attrs.getAttributeName(i))) {
                expanded = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        apply(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animate) {
        expanded = true;
        apply(animate);
    }

    public void collapse(boolean animate) {
        expanded = false;
        apply(animate);
    }

    // Animated changes fade the content in; collapsing hides it at once.
    private void apply(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(expanded ? VISIBLE : GONE);
            if (animate && expanded) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(300).start();
            }
        }
    }
}
