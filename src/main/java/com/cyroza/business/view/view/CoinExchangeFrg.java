/*
 * Shows a list of coin exchange options and starts an exchange whenever an item event arrives. The
 * list is fetched from CoinService only once the view exists and the fragment has been reported
 * visible through setUserVisibleHint. Both of those callbacks try the load, and the request goes
 * out from whichever one finds both flags set. A successful response is stored and pushed to the
 * adapter. The fragment subscribes to the default EventBus for item events, registering in
 * onCreate and again in onCreateView and unregistering in onDestroyView, while the remaining
 * overrides forward lifecycle calls to the analytics SDK.
 */
package com.cyroza.business.view.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.business.view.R;
import com.cyroza.business.view.adapter.CoinExhangeAdapter;
import com.cyroza.business.view.bean.CoinsExchangeConfigInfoVO;
import com.cyroza.business.view.bean.ExchangeItemEvent;
import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeListVO;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.service.CoinService;
import com.cyroza.business.view.service.ResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinExchangeFrg extends Fragment {

    /**
     * Last list received, kept so refreshAdapter can hand it to the adapter.
     */
    private List<CoinsExchangeConfigInfoVO> exchangeConfigList;
    /**
     * Null until onCreateView runs, so refreshAdapter does nothing before then and the list is
     * only stored.
     */
    private CoinExhangeAdapter coinAdapter;
    /**
     * Context from onAttach, used to build the adapter and its layout manager.
     */
    private Context context;
    /**
     * Created lazily by whichever of loadExchangeList or exchangeCoins runs first, then reused by
     * both.
     */
    private CoinService exchangeService;
    /**
     * Both flags must be true before loadExchangeList sends a request.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.coin_exchange_fragment_layout, container, false);
        initRecyclerView(rootView);
        // Set before loading so the call below can pass its guard when the page is already
        // visible.
        viewCreated = true;
        loadExchangeList();
        // Registers again after onDestroyView unregistered, since onCreate does not run again when
        // only the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.d("CoinExchangeFrg", "Infor_Fragment----setUserVisibleHint: " + isVisibleToUser);
        // A true hint reloads the list on every show, not only the first, but the load is still
        // skipped until the view exists.
        if (getUserVisibleHint()) {
            userVisible = true;
            loadExchangeList();
        } else {
            userVisible = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Item events stop arriving once the view is gone, until onCreateView registers again.
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView(View rootView) {
        RecyclerView rvView = rootView.findViewById(R.id.rcl_coin_exchange);

        coinAdapter = new CoinExhangeAdapter(context);
        rvView.setAdapter(coinAdapter);
        rvView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void refreshAdapter() {
        if (null != coinAdapter) {
            coinAdapter.setItems(exchangeConfigList);
        }
    }

    /**
     * Stores the list and shows it if the adapter exists; the load callback uses this as well.
     */
    public void setExchangeConfigList(List<CoinsExchangeConfigInfoVO> list) {
        exchangeConfigList = list;
        refreshAdapter();
    }

    private void loadExchangeList() {
        // only load once the view exists and the page is visible
        if (!userVisible || !viewCreated) {
            return;
        }

        if (null == exchangeService) {
            exchangeService = new CoinService();
        }

        // A new empty request is sent each time; a null response or null data is logged and
        // dropped, leaving the current list on screen.
        exchangeService.getExchangeList(new ExchangeListReq(), new ResultCallback<ExchangeListRes>() {
            @Override
            public void onSuccess(ExchangeListRes successData) {
                if (null == successData) {
                    Log.e("CoinExchangeFrg", "getExchangeList onSuccess, but ExchangeListRes is null.");
                    return;
                }
                ExchangeListVO responseData = successData.data;
                if (null == responseData) {
                    Log.e("CoinExchangeFrg", "getExchangeList onSuccess, but successData.data is null.");
                    return;
                }
                List<CoinsExchangeConfigInfoVO> exhangeList = responseData.coinsExchangeConfig;
                setExchangeConfigList(exhangeList);
            }

            @Override
            public void onFail(String errorMessage) {
                Log.e("CoinExchangeFrg", "getExchangeList onFail : " + errorMessage);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClickEvent(ExchangeItemEvent itemEvent) {
        exchangeCoins();
    }

    private void exchangeCoins() {
        if (null == exchangeService) {
            exchangeService = new CoinService();
        }

        ExchangeReq req = new ExchangeReq();
        req.type = 1;
        exchangeService.exchangeCoins(req, new ResultCallback<ExchangeRes>() {
            @Override
            public void onSuccess(ExchangeRes successData) {

            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
