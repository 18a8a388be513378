/*
 * Supplies the friend circle feature's shared module. When the framework starts it, the module
 * registers the circle's use case and three route rules, and each rule answers its route with a
 * newly built fragment. getInstance creates a module lazily, but onStart replaces the shared
 * reference with the started module. Callers that need the started module's view model factory
 * should therefore call getInstance after startup.
 */
package com.cyroza.ecmall.friendcircle;

import com.cyroza.ecmall.friendcircle.homepage.fragement.UserCircleListFragment;
import com.cyroza.ecmall.friendcircle.homepage.fragement.UserDynamicFragment;
import com.cyroza.ecmall.friendcircle.homepage.fragement.UserTopicListFragment;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.mx.brivevel.Module;
import com.mx.brivevel.model.UseCaseManager;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.fendarel.Pipe;
import com.mx.fendarel.RouteRule;
import com.mx.fendarel.Router;

/**
 *  好友圈模块
 */
public class FriendCircleModule extends Module {
    /**
     * Shared reference written by both getInstance and onStart; the last writer wins.
     */
    private static FriendCircleModule instance;
    private final ViewModelFactory viewModelFactory = new ViewModelFactory();

    /**
     * Creates a module only when none exists. The second null check, made under the class lock,
     * stops two threads that both saw null from each creating a module.
     */
    public static FriendCircleModule getInstance(){
        if (instance == null){
            synchronized (FriendCircleModule.class){
                if (instance == null){
                    instance = new FriendCircleModule();
                }
            }
        }
        return instance;
    }

    /** Creates the view models of the circle's screens. */
    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        // Points the shared reference at the module the framework started, replacing any module
        // getInstance made earlier, so later getInstance calls return this one and its factory.
        instance = this;
        useCaseManager.register(FriendCircleUseCase.class);
        // Each route request builds a fresh fragment and hands it back through the pipe, so no
        // fragment is shared between requests.
        final RouteRule routeRule = new RouteRule() {
            @Override
            public void handleRoute(Pipe pipe) {
                pipe.success(new UserDynamicFragment());
            }
        };
        Router.getDefault().registerRule("mine/UserDynamicFragment", routeRule);

        final RouteRule routeRule2 = new RouteRule() {
            @Override
            public void handleRoute(Pipe pipe) {
                pipe.success(new UserTopicListFragment());
            }
        };
        Router.getDefault().registerRule("topic/userTopicFragment", routeRule2);

        final RouteRule routeRule3 = new RouteRule() {
            @Override
            public void handleRoute(Pipe pipe) {
                pipe.success(new UserCircleListFragment());
            }
        };
        Router.getDefault().registerRule("circle/userCircleFragment", routeRule3);
    }
}
