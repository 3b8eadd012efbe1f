/*
 * Keeps a second LifecycleRegistry beside the fragment's own and feeds it from the fragment
 * callbacks. Start, resume and pause are skipped while the fragment is hidden, and hiding sends a
 * stop, so this registry is resumed only when the fragment is both resumed and visible. View
 * models come from getViewModel, one per class; each is cached and registered once against this
 * private lifecycle. The event-bus registration, the disposables from putDisposable and the
 * loading dialog all end in onDestroy, before ON_DESTROY reaches the registry.
 */
package com.calvidor.lib.ui;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.dialog.DialogBuilder;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A fragment screen with a view model, like AbstractLifecycleActivity. Its models' calls arrive
 * while its own lifecycle is active: that follows the fragment's and goes inactive while the
 * fragment is hidden; activateLifecycleEvent() makes it active at once.
 */
public abstract class AbstractLifecycleFragment<VM extends BaseViewModel> extends Fragment {

    /**
     * A separate owner lets models observe this registry instead of the fragment's lifecycle.
     * getLifecycle reads the field only when it is called, so the registry declared below is
     * assigned by then.
     */
    private final LifecycleOwner mLifecycleOwner = new LifecycleOwner() {
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return mLifecycleRegistry;
        }
    };
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(mLifecycleOwner);
    /**
     * Filled lazily by getViewModel, with one entry for each distinct Class requested.
     */
    private final Map<Class<?>, BaseViewModel> mViewModels = new HashMap<>();
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Created on the first showLoading and reused by every later call.
     */
    private Dialog mLoading;
    /** This fragment's inflated layout. */
    protected View mRoot;

    /** A name for this fragment, e.g. a tab's title. */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** The layout resource of this fragment's view. */
    public abstract int getLayout();

    /** Called with the inflated layout once it is this fragment's view (getView() returns it). */
    public abstract void initData(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        RxBusEventManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayout(), container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that starts hidden stays CREATED here; onHiddenChanged moves it on later.
        if (!isHidden()) handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        // Skipped when hidden: ON_PAUSE sets the registry to STARTED, which would lift it from the
        // CREATED state that hiding left.
        if (!isHidden()) handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        // Sent even when hidden; ON_STOP targets CREATED, which the registry already holds then,
        // so nothing changes.
        handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops the models' lifecycle to CREATED. Showing jumps to RESUMED only if the
        // fragment is resumed; otherwise onStart and onResume do it later.
        if (hidden) {
            handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        } else if (isResumed()) {
            handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onDestroy() {
        // Bus events, subscriptions and the loading dialog end before the registry reaches
        // DESTROYED and super runs.
        RxBusEventManager.unregister(this);
        mDisposable.clear();
        hideLoading();
        handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /** Moves the lifecycle the models' calls wait for. */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        mLifecycleRegistry.handleLifecycleEvent(event);
    }

    /** Lets calls waiting for this fragment (and later ones) through now, even if hidden. */
    public void activateLifecycleEvent() {
        // Moves the registry to RESUMED from any lower state; a later hide or onStop lowers it
        // again.
        handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @SuppressWarnings("unchecked")
    public VM getViewModel() {
        // The cast is unchecked, so modelClass must return VM's class for this concrete fragment.
        return getViewModel((Class<VM>) AbstractLifecycleActivity.modelClass(getClass(), AbstractLifecycleFragment.class));
    }

    public <T extends BaseViewModel> T getViewModel(Class<T> cls) {
        BaseViewModel model = mViewModels.get(cls);
        // The first request for a class gets the model from the fragment-scoped provider and
        // registers it once; later requests return the cached instance.
        if (model == null) {
            model = ViewModelProviders.of(this).get(cls);
            model.observe(mLifecycleOwner, this);
            mViewModels.put(cls, model);
        }
        return cls.cast(model);
    }

    public void putDisposable(Disposable disposable) {
        // Null is ignored. onDestroy uses clear rather than dispose, so the composite still
        // accepts additions afterwards.
        if (disposable != null) mDisposable.add(disposable);
    }

    public void postEvent(Object event) {
        RxBusEventManager.postEvent(event);
    }

    public void showToast(String msg) {
        AbstractLifecycleActivity.toast(getContext(), msg);
    }

    public void showDialogToast(CharSequence msg) {
        showDialog(new DialogBuilder().setMessage(msg).setHideCancel(true));
    }

    public void showDialog(DialogBuilder builder) {
        // Does nothing when the fragment is not added to an activity.
        if (!isAdded()) return;
        builder.create(getContext()).show();
    }

    public void showLoading(boolean cancelable) {
        if (!isAdded()) return;
        if (mLoading == null) mLoading = AbstractLifecycleActivity.loading(getContext());
        // Cancelable is applied again on every call, so the latest caller's choice wins; an
        // already showing dialog is not shown twice.
        mLoading.setCancelable(cancelable);
        if (!mLoading.isShowing()) mLoading.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already closed.
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }
}
