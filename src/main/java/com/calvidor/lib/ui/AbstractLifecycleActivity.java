/*
 * Base activity that links itself to the event bus and to its view models, and shows the toasts,
 * dialogs and loading dialog those models ask for. It registers with RxBusEventManager in
 * onCreate. In onDestroy it unregisters, disposes its subscriptions and hides the loading dialog.
 * getViewModel() reads the model class from the subclass's type argument, fetches it through
 * ViewModelProviders and subscribes this activity to it once per class. The show and hide methods
 * are public, so BaseViewModel's non-match calls, which look up public methods by name and
 * argument count, can reach them.
 */
package com.calvidor.lib.ui;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.calvidor.lib.utils.UtilsToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen with a view model: VM is the model named as the class's type argument. The screen's
 * methods annotated @LiveDataMatch answer its models' setValue calls, and its @RxBusEvent methods
 * receive posted events while it exists.
 */
public abstract class AbstractLifecycleActivity<VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * One entry per model class, so observe runs only once per class for this activity instance. A
     * recreated activity starts empty and observes again.
     */
    private final Map<Class<?>, BaseViewModel> mViewModels = new HashMap<>();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Made on the first showLoading call and reused after that.
     */
    private Dialog mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts until onDestroy, so events arrive even while the screen is
        // stopped.
        RxBusEventManager.register(this);
    }

    @Override
    protected void onDestroy() {
        RxBusEventManager.unregister(this);
        mDisposable.clear();
        // Dismissed before super.onDestroy, so the dialog is not left showing when the window goes
        // away.
        hideLoading();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        // When no type argument names a model, modelClass returns BaseViewModel.class, and the
        // plain base model is returned.
        return getViewModel((Class<VM>) modelClass(getClass(), AbstractLifecycleActivity.class));
    }

    /** The model of that class kept for this screen, made on first use. */
    public <T extends BaseViewModel> T getViewModel(Class<T> cls) {
        BaseViewModel model = mViewModels.get(cls);
        if (model == null) {
            // ViewModelProviders keeps one instance per class for this activity's scope. observe
            // then adds this activity as a receiver, with its own lifecycle as owner.
            model = ViewModelProviders.of(this).get(cls);
            model.observe(this, this);
            mViewModels.put(cls, model);
        }
        return cls.cast(model);
    }

    public void putDisposable(Disposable disposable) {
        if (disposable != null) mDisposable.add(disposable);
    }

    public void postEvent(Object event) {
        RxBusEventManager.postEvent(event);
    }

    public void showToast(String msg) {
        toast(this, msg);
    }

    /** The message in a dialog with only an OK button. */
    public void showDialogToast(CharSequence msg) {
        showDialog(new DialogBuilder().setMessage(msg).setHideCancel(true));
    }

    public void showDialog(DialogBuilder builder) {
        // A finishing activity shows nothing, so no dialog is opened on a closing window.
        if (isFinishing()) return;
        builder.create(this).show();
    }

    public void showLoading(boolean cancelable) {
        if (isFinishing()) return;
        if (mLoading == null) mLoading = loading(this);
        // Cancelable is set on every call, so the latest request applies even while the dialog is
        // already showing.
        mLoading.setCancelable(cancelable);
        if (!mLoading.isShowing()) mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    static void toast(Context context, String msg) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        UtilsToast.hook(toast);
        toast.show();
    }

    static Dialog loading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * The first BaseViewModel class given as a type argument on the way from cls up to base, e.g.
     * LoginModel for LoginActivity extends BaseActivity&lt;LoginModel&gt;; BaseViewModel if none is.
     */
    static Class<?> modelClass(Class<?> cls, Class<?> base) {
        // Walks from cls up to base, excluding base. If base is not an ancestor, the walk stops at
        // null. Example: for B extends A, where A extends AbstractLifecycleActivity<M>, B's
        // superclass A is not parameterized and is skipped, and the step at A yields M.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // A parameterized argument such as Model<String> is reduced to its raw class
                // before the check.
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) return (Class<?>) arg;
            }
        }
        // Reached when no class on the way passes a BaseViewModel subclass, for example when a raw
        // type is extended.
        return BaseViewModel.class;
    }
}
