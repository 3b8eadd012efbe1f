/*
 * Shows a safety notice with a checkbox and closes it after a countdown. show starts a one-second
 * interval through RetrofitManager; each value arrives in onSuccess and is written to tvTime, and
 * the value 0 calls dismiss. The countdown end and a tap on tvRightClick both go through the
 * overridden dismiss, which first reports the checkbox state to the listener given to
 * showDialogUI. The timer Disposable is shared by intervalTime, onFail, onSuccess and onDestroy,
 * so ticks stop once the fragment is destroyed.
 */
package com.zalravo.home.main.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.RetrofitManager;
import com.obnovan.minials.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：安全弹层
 */
public class SafeDialog extends DialogFragment implements View.OnClickListener, IResult<Long>
{
    private TextView btTime;

    private CheckBox ckSelect;
    /**
     * Countdown length in seconds.
     */
    private static final long TIME = 12;

    public static SafeDialog showDialogUI(FragmentActivity transportActivity, CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
    {
        SafeDialog finishDialog = new SafeDialog();
        finishDialog.setOnCheckedChangeListener(onCheckedChangeListener);
        return finishDialog.show(transportActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_safe_dialog, container, false);
        TextView tvContent = view.findViewById(com.zalravo.ui.R.id.tvContent);
        // The scrolling movement method lets a long tvContent body scroll inside the TextView
        // itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        view.findViewById(com.zalravo.ui.R.id.tvRightClick).setOnClickListener(this);
        ckSelect = view.findViewById(R.id.ckSelect);
        btTime = view.findViewById(R.id.tvTime);
        return view;
    }


    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private SafeDialog setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
    {
        this.onCheckedChangeListener = onCheckedChangeListener;
        return this;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // requestFeature has to come before super.onActivityCreated, because the base class sets
        // the dialog's content view there and later feature requests are rejected.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, with the height taken from the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private SafeDialog show(FragmentActivity transportActivity)
    {
        // Returns the same instance on every path, so callers get a reference even when nothing
        // was shown.
        if (transportActivity == null || isAdded()) return this;
        try {
            super.show(transportActivity.getSupportFragmentManager(), SafeDialog.class.getName());
            // The countdown starts as soon as show has been queued; any value that arrives before
            // the fragment is attached or tvTime exists is dropped by the checks in onSuccess.
            intervalTime(TIME);
        } catch (Exception e) {
        }
        return this;
    }

    @Override
    public void onClick(View view)
    {
        dismiss();
    }

    @Override
    public void onDestroy()
    {
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void dismiss()
    {
        if (onCheckedChangeListener != null)
            onCheckedChangeListener.onCheckedChanged(ckSelect, ckSelect.isChecked());
        try {
            // Dismissing the underlying Dialog lets DialogFragment.onDismiss remove the fragment;
            // any exception, such as when no dialog exists yet, is swallowed.
            getDialog().dismiss();
        } catch (Exception e) {
        }
    }


    private Disposable disposable;

    private void intervalTime(long time)
    {
        if (disposable != null)
            disposable.dispose();
        // With time 12, interval emits 0, 1, … one second apart, take(13) keeps 0 through 12, and
        // map turns them into 12, 11, …, 0. The final 0 arrives after 13 seconds and closes the
        // dialog.
        disposable = RetrofitManager.executeSigin(Observable.interval(1, TimeUnit.SECONDS).take(time + 1).map(aLong -> time - aLong), this);
    }

    @Override
    public void onFail(HandleException exception)
    {
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onSuccess(Long s) throws Exception
    {
        // Values that arrive after the fragment has left its activity are ignored.
        if (!isAdded()) return;
        if (btTime != null) {
            btTime.setText(String.valueOf(s));
            if (s == 0) {
                if (disposable != null)
                    disposable.dispose();
                dismiss();
            }
        }
    }

}
