package cn.dradavel.xy280.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate runs, in order: initWindow() (before the content exists, for
 * window flags), setContentView(getContentLayoutId()), ButterKnife binding of the @BindView fields
 * and @OnClick methods, initWidget(), initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * This screen; set before any of the init hooks run.
     */
    protected Context mContext;

    /**
     * Subclasses override the hooks rather than onCreate. An override of onCreate must call super
     * to get the content and the bindings.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so initWindow can already use it.
        mContext = this;
        initWindow();
        setContentView(getContentLayoutId());
        // Binding needs the content view in place, so it must stay after setContentView and before
        // initWidget.
        ButterKnife.bind(this);
        initWidget();
        initData();
    }

    /**
     * 布局文件id
     */
    protected abstract int getContentLayoutId();

    /**
     * 初始化窗口: runs before setContentView.
     */
    protected void initWindow() {
    }

    /**
     * 初始化控件: the views are bound when it runs.
     */
    protected void initWidget() {
    }

    /**
     * 初始化数据: runs after initWidget.
     */
    protected void initData() {
    }
}
