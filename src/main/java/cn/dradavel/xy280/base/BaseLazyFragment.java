package cn.dradavel.xy280.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment that loads its data lazily: lazyLoadData() runs once, the first time the fragment is
 * both created and visible to the user (current ViewPager page via setUserVisibleHint, or shown
 * via onHiddenChanged). The root view is inflated and bound once and kept, so a ViewPager that
 * drops and recreates the view gets the same, already filled, view back.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected View mRoot;
    /**
     * A ViewPager can call setUserVisibleHint before the view exists. This flag holds the load
     * back until onViewCreated.
     */
    private boolean mViewCreated = false;
    /**
     * Never reset, so lazyLoadData runs at most once per fragment instance, even when the view is
     * recreated.
     */
    private boolean mLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initWidget run only on the first call. Later calls hand back the
        // kept view.
        if (mRoot == null) {
            View root = inflater.inflate(getContentLayoutId(), container, false);
            ButterKnife.bind(this, root);
            mRoot = root;
            initWidget(root);
        } else if (mRoot.getParent() != null) {
            // The kept view is still attached to the old parent; detach it before reuse.
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // All four must hold. A fragment used outside a ViewPager keeps the default visible hint
        // of true, so it loads as soon as its view is created unless it is hidden.
        if (mViewCreated && !mLoaded && getUserVisibleHint() && !isHidden()) {
            // The flag is set before the call, so a visibility callback raised during loading
            // cannot start a second load.
            mLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * 布局文件id
     */
    protected abstract int getContentLayoutId();

    /**
     * 初始化控件: runs once, with the views already bound.
     */
    protected void initWidget(View root) {
    }

    /**
     * 懒加载数据: called once, when the fragment first becomes visible.
     */
    protected abstract void lazyLoadData();
}
