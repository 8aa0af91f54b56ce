/*
 * Checks the presenter life cycle of XBaseActivity and XBaseFragment. The base makes the
 * presenter, calls init, attaches view and model, and clears them on destroy or removal. The
 * fragment's onLazyLoad waits until the fragment is visible to the user. One Presenter type serves
 * both hosts, and view() and model() expose the fields the base sets.
 */
package com.nortato.base.mvp.view.base;

import static org.junit.Assert.*;

import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortato.base.mvp.view.contract.ViewContract;
import com.nortato.base.mvp.view.presenter.BasePresenter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XBaseTest {

    public static class Model implements ViewContract.Model {
    }

    /**
     * Typing the view as View2 lets the same presenter class attach to both Screen and Page.
     */
    public static class Presenter extends BasePresenter2<ViewContract.View2, Model> {
        boolean initialised;

        @Override
        public void init() {
            initialised = true;
        }

        ViewContract.View2 view() {
            return view;
        }

        Model model() {
            return model;
        }
    }

    public static class Screen extends XBaseActivity<Presenter> implements ViewContract.View2 {
        @Override
        public int getLayoutId() {
            // An appcompat layout gives the base a resource to inflate; the screen's content is
            // never read.
            return android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item;
        }
    }

    /**
     * lazyLoads counts onLazyLoad calls for the asserts.
     */
    public static class Page extends XBaseFragment<Presenter> implements ViewContract.View2 {
        int lazyLoads;

        @Override
        protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
            // An anonymous ViewDataBinding over a new FrameLayout gives the fragment a root view
            // without a generated binding class.
            return new ViewDataBinding(new FrameLayout(inflater.getContext())) {
            };
        }

        @Override
        public void onLazyLoad() {
            lazyLoads++;
        }
    }

    @Test
    public void activityPresenterIsMadeAttachedAndDetached() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // The presenter field is read directly; the test shares the base classes' package.
        Presenter presenter = screen.presenter;
        assertTrue(presenter.initialised);
        assertSame(screen, presenter.view());
        assertNotNull(presenter.model());

        controller.destroy();
        // After destroy, both view and model are expected to be cleared.
        assertNull(presenter.view());
        assertNull(presenter.model());
    }

    @Test
    public void fragmentLoadsLazilyOnceVisibleAndDetachesPresenter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The hint is set before the fragment is added, so the fragment is created while not
        // visible.
        page.setUserVisibleHint(false);
        // commitNow runs the transaction at once, so the presenter and view exist for the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        Presenter presenter = page.presenter;
        assertSame(page, presenter.view());
        assertNotNull(page.getView());
        // The view exists but no lazy load has happened while the hint is false.
        assertEquals(0, page.lazyLoads);

        page.setUserVisibleHint(true);
        // Becoming visible triggers exactly one lazy load, and it happens synchronously within
        // setUserVisibleHint.
        assertEquals(1, page.lazyLoads);

        // Removing the fragment is expected to detach the presenter.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertNull(presenter.view());
    }
}
