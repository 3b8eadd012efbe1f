/*
 * Base DialogFragment that inflates a subclass layout once, keeps the root view across
 * re-creations, and sets the window's position and size from a DialogType. Subclasses supply the
 * layout, tag and view binding. The window field is captured in onCreateView, and onViewCreated
 * then applies the type before bindView runs. Showing and dismissing are guarded so a dialog that
 * is already showing or already being added is not added again, and the state-loss variants avoid
 * exceptions after the host has saved its state.
 */
package com.zalravo.comm.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Kept after the view is destroyed and reused on the next onCreateView instead of inflating
     * again.
     */
    private View mRootView;
    /**
     * The current dialog's window, assigned on each onCreateView. Until then it is null, so
     * setAnimations and the layout hooks do nothing.
     */
    Window window;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null == mRootView) {
            mRootView = inflater.inflate(getDialogLayout(), container);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if(parent != null) {
                parent.removeView(mRootView);
            }
        }
        window = getDialog().getWindow();
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before bindView, so subclasses bind views into a window that is already sized and
        // placed for the type.
        build(getDialogType());
        getDialog().setCanceledOnTouchOutside(false);
        bindView(view, savedInstanceState);
    }

    /**
     * Reads the window anew instead of using the field. Pads the decor view by the same dp on left
     * and right and on top and bottom, then fills the width and wraps the height.
     */
    protected void reAdjustView(int paddingDP_X,int paddingDP_Y){
        Window window  = getDialog().getWindow();
        if(null != window){
            int p_x = ResUtil.dp2px(paddingDP_X);
            int p_y = ResUtil.dp2px(paddingDP_Y);
            window.getDecorView().setPadding(p_x, p_y, p_x, p_y);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    private void initFullDialog(){
        if(null != window){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    protected BaseDialog build(DialogType type){
        // mid has no case and leaves the window as the dialog style sets it. Returns this for
        // chaining.
        switch (type){
            case bottom:
                initBottomDialog();
                break;
            case top:
                initTopDialog();
                break;
            case full:
                initFullDialog();
                break;
        }
        return this;
    }

    protected DialogType getDialogType(){
        return DialogType.mid;
    }

    protected void initTopDialog(){
        if(null != window){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
            window.setGravity(Gravity.TOP);
        }
    }

    protected void initBottomDialog(){
        if(null != window){
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setAnimations(int animationsRes){
        if(window != null){
            window.setWindowAnimations(animationsRes);
        }
    }

    protected abstract void bindView(View rootView, Bundle savedInstanceState);

    protected abstract int getDialogLayout();

    protected  @StyleRes
    int getDialogStyle(){
        return R.style.CommDialog;
    }
    protected abstract String getDialogTag();

    /**
     * Skips when already showing, and show(FragmentManager) skips an add that has not run yet.
     */
    public void show(FragmentActivity fragmentActivity){
        if(getDialog() != null && getDialog().isShowing()){
            return;
        }

        show(fragmentActivity.getSupportFragmentManager());
    }

    public void show(Fragment fragment){
        if(getDialog() != null && getDialog().isShowing()){
            return;
        }
        show(fragment.getFragmentManager());
    }

    public void show(FragmentManager fragmentManager){
        // An add names the manager at once, but isAdded turns true only when it runs.
        if(getFragmentManager() != null && !isAdded()){
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, getDialogTag());
        // commitAllowingStateLoss does not throw after the host has saved its state; in that case
        // the add may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Applies the two overridable flags after view state is restored, which the fragment
        // lifecycle does after onViewCreated, so this replaces the false set there.
        getDialog().setCanceledOnTouchOutside( isCancelableOnTouchOutside());
        getDialog().setCancelable( isCancelable());
    }


    /**
     * 点击外部是否可以取消
     */
    protected boolean isCancelableOnTouchOutside(){
        return true;
    }

    @Override
    public void dismiss() {
        // Dismisses only a dialog that is showing, and allows state loss so it does not throw
        // after the host has saved its state.
        if(getDialog() != null && getDialog().isShowing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * mid is the default from getDialogType. bottom and top span the width and wrap the height at
     * that edge, and full fills the screen with no padding.
     */
    public enum DialogType{
        mid,bottom,top,full
    }
}
