package cn.cyroza.staff.buss.base.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * Base MvpActivity: creates the presenter, attaches this activity as its view on create and
 * detaches it on destroy.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends Presenter<V>> extends BaseActivity implements MvpView {

    protected P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView(false);
        super.onDestroy();
    }
}
