/*
 * Runs a small activity on XBaseActivity whose presenter type is NewsPresenter, and prints each
 * lifecycle step. Each override prints a line, so the output shows the order in which the base
 * calls init, attach, onPresenterReady, onDestroy and detach. The presenter's fields are read back
 * after detach() to show what the base leaves in them.
 */
package com.nortato.base.example;

import android.os.Bundle;

import com.nortato.base.mvp.view.base.XBaseActivity;
import com.nortato.base.mvp.view.contract.ViewContract;
import com.nortato.base.mvp.view.presenter.BasePresenter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example: a small activity over the MVP base (XBaseActivity) whose presenter the base
 * makes, attaches to the activity and its model, and detaches on destroy; each step is printed.
 * mvn -B -ntp test -Dtest=MvpExample
 */
@RunWith(RobolectricTestRunner.class)
public class MvpExample {

    /**
     * Has no members; it exists so the presenter's generic model type can be made.
     */
    public static class NewsModel implements ViewContract.Model {
    }

    public static class NewsPresenter extends BasePresenter2<NewsActivity, NewsModel> {
        @Override
        public void init() {
            // Reads getClass() on both view and model, so it relies on the base having set them
            // before calling init.
            System.out.println("presenter 已创建: " + getClass().getSimpleName() + ", view=" + view.getClass().getSimpleName()
                    + ", model=" + model.getClass().getSimpleName());
        }

        @Override
        public void attach(Object view, Object model) {
            super.attach(view, model);
            // Prints after super.attach, so the printed view and model are the ones just passed
            // in.
            System.out.println("presenter 已绑定: view=" + view.getClass().getSimpleName() + ", model=" + model.getClass().getSimpleName());
        }

        @Override
        public void detach() {
            super.detach();
            // Prints the fields after super.detach(). XBaseTest expects both to be null by then.
            System.out.println("presenter 已解绑: view=" + view + ", model=" + model);
        }
    }

    public static class NewsActivity extends XBaseActivity<NewsPresenter> implements ViewContract.View2 {
        @Override
        public int getLayoutId() {
            // A framework layout gives the base something to inflate without any app resource.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onPresenterReady(NewsPresenter presenter) {
            System.out.println("onPresenterReady: " + presenter.getClass().getSimpleName());
        }

        @Override
        protected void onDestroy() {
            // Prints before super.onDestroy, so this line comes before whatever the base does
            // there.
            System.out.println("activity onDestroy");
            super.onDestroy();
        }
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, and destroy() then runs
        // onDestroy.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        System.out.println("activity 已启动: " + controller.get().getClass().getSimpleName());
        controller.destroy();
    }
}
