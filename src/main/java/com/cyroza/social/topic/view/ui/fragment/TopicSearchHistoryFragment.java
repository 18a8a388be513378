/*
 * Runs the search-entry page for picking a topic element. The page has a title-bar search box, a
 * list of up to ten recent searches read from Realm, and a list of keyword suggestions fetched
 * from the server. In product mode, typing switches between the two lists: empty text reloads
 * history from the database, and non-empty text hides history and requests suggestions. Tapping a
 * row, pressing the keyboard search action or using the title bar's search entry all lead to
 * openSearch, which saves the term, passes it to the host activity and asks the host to advance.
 * Shop mode hides both lists and never opens the database.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.base.adapter.HolderAdapter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.model.db.SocialRealmHelper;
import com.cyroza.social.databinding.FragmentTopicSearchHistoryBinding;
import com.cyroza.social.databinding.LayoutSearchHistoryFootviewBinding;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.SearchKeywordBean;
import com.cyroza.social.topic.model.db.SearchDatabase;
import com.cyroza.social.topic.utils.TopicTextUtils;
import com.cyroza.social.topic.view.ui.holder.SearchHistoryHolder;
import com.cyroza.social.topic.view.ui.holder.SearchKeywordHolder;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 搜索历史
 */
public class TopicSearchHistoryFragment extends TopicElementFragment
    implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

  /**
   * Bound to the root view in initViews; every handler reaches the search box through its title
   * bar.
   */
  private FragmentTopicSearchHistoryBinding mParentBinding;
  /**
   * Footer holding the clear-history control; it is inflated only in product mode, in initData.
   */
  private LayoutSearchHistoryFootviewBinding mFootBinding;

  /**
   * Adapter over listHistoryData, created by formatHistoryAdapter on first use and refreshed after
   * that.
   */
  private HolderAdapter<String> mHistoryAdapter;
  private HolderAdapter<String> mKeyAdapter;
  /**
   * Current trimmed search text. The text watcher, the row clicks and the keyboard action keep it
   * current, and openSearch reads it.
   */
  private String searchStr;

  /**
   * Opened in initSearchDb; onClick and formatSearchDatabase use it, so both depend on
   * initSearchDb having run first.
   */
  private Realm realm;

  /**
   * Row 0 holds SEARCH_HISTORY_HEADER_TITLE, followed by up to ten saved searches, newest first.
   */
  private final List<String> listHistoryData = new ArrayList<>();
  private final List<String> searchKeyWord = new ArrayList<>();

  /**
   * Sentinel stored as the first history row; row clicks at position 0 return early, so it is
   * never searched for.
   */
  public static final String SEARCH_HISTORY_HEADER_TITLE = "search_history_header_titile";

  /**
   * Read from the arguments in initView and defaults to INT_SEARCH_PRODUCT; only product mode
   * saves history and fetches suggestions.
   */
  private int searchType;
  public static final String SEARCH_TYPE = "iSearchType";
  public static final int INT_SEARCH_PRODUCT = 1;  //搜索商品
  public static final int INT_SEARCH_SHOP = 2;  //搜索店铺

  private final AdapterView.OnItemClickListener itemClickHistory = new AdapterView.OnItemClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent,
        final View view, final int position, long id) {

      // Position 0 is the header sentinel, so the click is only reported to analytics.
      if (position == 0) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        return;
      }

      if (!ListUtils.isEmpty(listHistoryData)) {
        // Because the header sits at index 0 of the list data, list positions map straight onto
        // listHistoryData indices.
        searchStr = listHistoryData.get(position);
        // In product mode, setting non-empty text fires the text watcher, which switches to the
        // suggestion list before openSearch runs.
        mParentBinding.titleBar.getCenterSearchEditText().setText(searchStr);
        mParentBinding.titleBar.getCenterSearchEditText().setSelection(searchStr.length());
        openSearch();
      }
      SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
  };

  private final AdapterView.OnItemClickListener itemClickKeyword = new AdapterView.OnItemClickListener() {
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent,
        final View view, final int position, long id) {

      if (!ListUtils.isEmpty(searchKeyWord)) {
        // The suggestion list has no header row, so the position indexes searchKeyWord directly.
        searchStr = searchKeyWord.get(position);
        mParentBinding.titleBar.getCenterSearchEditText().setText(searchStr);
        mParentBinding.titleBar.getCenterSearchEditText().setSelection(searchStr.length());
        openSearch();
      }
      SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
  };

  private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Any change of scroll state, including the start of a drag, drops focus and hides the
      // keyboard.
      setEditText(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount, int totalItemCount) {

    }
  };

  /**
   * 创建实例
   */
  public static TopicSearchHistoryFragment newInstance(int searchType) {

    Bundle args = new Bundle();
    // The search type is kept in the arguments so it survives when the system recreates the
    // fragment.
    args.putInt(SEARCH_TYPE, searchType);

    TopicSearchHistoryFragment fragment = new TopicSearchHistoryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int setContentLayoutRes() {
    return R.layout.fragment_topic_search_history;
  }

  @Override
  protected void initViews(View mainView) {

    mParentBinding = DataBindingUtil.bind(mainView);
    initView();
  }

  private void initView() {

    // getArguments is non-null only when the fragment was built through newInstance.
    searchType = getArguments().getInt(SEARCH_TYPE, INT_SEARCH_PRODUCT);

    mParentBinding.titleBar.setListener(this);
    mParentBinding.titleBar.getCenterSearchEditText().setHint("搜索全站商品");

    //搜索框点击事件
    mParentBinding.titleBar.getCenterSearchEditText().setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {

        // Tapping the box shows the clear icon only when there is text. It then restores focus and
        // the keyboard, which setEditText(false) removes after a scroll.
        searchStr = mParentBinding.titleBar.getCenterSearchEditText().getText().toString().trim();
        if (searchStr.length() > 0) {
          mParentBinding.titleBar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
        } else {
          mParentBinding.titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        }
        setEditText(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    //搜索框实现软键盘ime_action_search功能
    mParentBinding.titleBar.getCenterSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == 3) {
          searchStr = mParentBinding.titleBar.getCenterSearchEditText().getText().toString().trim();
          openSearch();
          return true;
        }
        return false;
      }
    });

    //添加TextWatcher监听
    mParentBinding.titleBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s,
          int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s,
          int start, int before, int count) {

        // Every keystroke re-reads the text. In product mode, each change to non-empty text sends
        // a new suggestion request, and clearing the text brings the history back.
        searchStr = mParentBinding.titleBar.getCenterSearchEditText().getText().toString().trim();
        if (searchStr.length() > 0) {
          mParentBinding.titleBar.getCenterSearchRightImageView().setVisibility(View.VISIBLE);
          if (searchType == INT_SEARCH_PRODUCT) {
            listViewChange(false);
          }
        } else {
          mParentBinding.titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
          if (searchType == INT_SEARCH_PRODUCT) {
            listViewChange(true);
          }
        }
      }
    });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if(isVisibleToUser) {
      // Loads the host's keyword so the box shows the last searched term when this page is visible
      // again. The binding can still be null at this point, so the text is only set once views
      // exist.
      searchStr = selectTopicElementActivity.getKeyword();
      if (mParentBinding != null) {
        mParentBinding.titleBar.getCenterSearchEditText().setText(searchStr);
        mParentBinding.titleBar.getCenterSearchEditText().setSelection(searchStr.length());
      }
      setEditText(true);
    }
  }

  @Override
  protected void initData() {

    // Shop mode hides both lists, and the Realm store, the footer and the adapters are never
    // created.
    if (searchType == INT_SEARCH_SHOP) {
      mParentBinding.searchHistoryListView.setVisibility(View.GONE);
      mParentBinding.searchKeywordListView.setVisibility(View.GONE);
    } else {
      mParentBinding.searchHistoryListView.setVisibility(View.VISIBLE);
      mParentBinding.searchKeywordListView.setVisibility(View.VISIBLE);
      // Inflated without a parent; it is attached to the list through addFooterView below.
      mFootBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_search_history_footview, null, false);
      mFootBinding.rootLayout.setOnClickListener(this);

      mParentBinding.searchHistoryListView.setOnScrollListener(scrollListener);
      mParentBinding.searchKeywordListView.setOnScrollListener(scrollListener);

      mParentBinding.searchKeywordListView.setOnItemClickListener(itemClickKeyword);
      mParentBinding.searchHistoryListView.setOnItemClickListener(itemClickHistory);
      // The footer is added before initSearchDb sets the adapter, because older ListView versions
      // reject addFooterView after setAdapter.
      mParentBinding.searchHistoryListView.addFooterView(mFootBinding.getRoot());

      //数据库初始化
      initSearchDb();
    }
  }

  /**
   * 获取历史记录数据并显示出来
   */
  private void initSearchDb() {

    realm = SocialRealmHelper.getSocialRealm();
    RealmResults<SearchDatabase> searchDatabases = realm.where(SearchDatabase.class)
        .findAllSorted("searchTime", Sort.DESCENDING);
    // With an empty store, the history list and footer are hidden and the adapter is left
    // untouched.
    if (searchDatabases.size() > 0) {
      listHistoryData.clear();
      listHistoryData.add(SEARCH_HISTORY_HEADER_TITLE);
      // Capped at ten rows. For example, 14 saved searches give 11 list entries: the header plus
      // the ten newest.
      for (int i = 0; i < (searchDatabases.size() > 10 ? 10 : searchDatabases.size()); i++) {
        SearchDatabase searchDatabase = searchDatabases.get(i);
        listHistoryData.add(searchDatabase.getSearchContent());
      }
      setListViewFootViewVisbility(true);
      formatHistoryAdapter();
    } else {
      setListViewFootViewVisbility(false);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {

    // Only the clear control acts. It deletes every SearchDatabase row in one transaction, then
    // empties the adapter and hides the list.
    if (view.getId() == R.id.ll_search_history_clear) {
      realm.beginTransaction();
      realm.delete(SearchDatabase.class);
      realm.commitTransaction();
      mHistoryAdapter.clear();
      setListViewFootViewVisbility(false);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * 插入搜索记录，有重复的进行删除
   */
  public void formatSearchDatabase(String searchContent) {

    // Removes one existing row with the same text before inserting. A repeated term therefore
    // moves to the top with a fresh time instead of appearing twice.
    if (realm.where(SearchDatabase.class)
        .equalTo("searchContent", searchContent)
        .count() > 0) {
      RealmResults<SearchDatabase> results =
          realm.where(SearchDatabase.class)
              .equalTo("searchContent", searchContent)
              .findAll();
      if (results.size() > 0) {
        realm.beginTransaction();
        // Only the first match is removed, inside its own transaction.
        results.get(0).deleteFromRealm();
        realm.commitTransaction();
      }
    }
    //插入新的历史记录并保存
    realm.beginTransaction();
    // createObject has to run inside the open transaction, and the content and time are set before
    // the commit.
    SearchDatabase search = realm.createObject(SearchDatabase.class);
    search.setSearchContent(searchContent);
    search.setSearchTime(System.currentTimeMillis());
    realm.commitTransaction();
  }

  private void formatHistoryAdapter() {

    if (mHistoryAdapter == null) {
      mHistoryAdapter = new HolderAdapter<>(mContext, SearchHistoryHolder.class,
          listHistoryData);
      mParentBinding.searchHistoryListView.setAdapter(mHistoryAdapter);
    } else {
      mHistoryAdapter.refresh(listHistoryData);
    }
  }

  @Override
  public void onClicked(View view, int position, String tag) {

    // Positions are supplied by the title bar: 2 hides the keyboard and leaves through the host,
    // and 3 starts a search.
    if (position == 2) {
      hideSoftInputKeyboard();
      selectTopicElementActivity.goBack();
    } else if (position == 3) {
      //发起搜索
      openSearch();
    }
  }


  /**
   * 发起搜索 准备跳转结果页面
   */
  private void openSearch() {

    // Without an active network, only a toast is shown and nothing is saved.
    if (NetworkUtils.getActiveNetwork(mContext) != null) {
      // Empty trimmed text shows a prompt toast instead of searching.
      if (searchStr.length() > 0) {
        hideSoftInputKeyboard();
        mParentBinding.titleBar.getCenterSearchEditText().setText(searchStr);
        mParentBinding.titleBar.getCenterSearchEditText()
            .setSelection(searchStr.length());
        // Only product mode records the term in history.
        if (searchType == INT_SEARCH_PRODUCT) {
          formatSearchDatabase(searchStr);
        }

        // The keyword is set on the host before goNext; setUserVisibleHint reads the same value
        // back through getKeyword.
        selectTopicElementActivity.setKeyword(searchStr);

        selectTopicElementActivity.goNext();
      } else {
        ToastUtils.showText("请输入关键字");
      }
    } else {
      ToastUtils.showResource(R.string.network_unavailable);
    }
  }


  private void listViewChange(boolean isKeyword) {

    // true shows the saved history list, and false shows server suggestions for searchStr.
    if (isKeyword) {
      mParentBinding.searchKeywordListView.setVisibility(View.GONE);
      // Suggestions are cleared in both branches so stale entries never show against new text.
      searchKeyWord.clear();
      if (mKeyAdapter != null) {
        mKeyAdapter.clear();
      }
      initSearchDb();
    } else {
      setListViewFootViewVisbility(false);
      mParentBinding.searchKeywordListView.setVisibility(View.VISIBLE);
      searchKeyWord.clear();
      if (mKeyAdapter != null) {
        mKeyAdapter.clear();
      }
      requestSearchKeyword(searchStr);
    }
  }


  private void requestSearchKeyword(String keyword) {

    // The keyword is shortened by TopicTextUtils.truncate before it is sent.
    keyword = TopicTextUtils.truncate(keyword);
    MApi.instance().getServiceV2(TopicService.class)
        .searchKeyWordSuggestionList(keyword)
        .enqueue(new Callback<SearchKeywordBean>() {
          @Override
          public void onResponse(Response<SearchKeywordBean> response,
              Retrofit retrofit) {

            // Only a successful reply with a non-empty keyword list replaces the suggestions.
            // Failures and empty replies leave the list as listViewChange cleared it.
            if (response.isSuccessful() &&
                response.body() != null && !ListUtils.isEmpty(response.body().getData().getKeyWords())) {
              searchKeyWord.clear();
              if (searchKeyWord.size() == 0) {
                searchKeyWord.addAll(response.body().getData().getKeyWords());
                formatKeyAdapter();
              }
            }
          }

          @Override
          public void onFailure(Throwable t) {

          }
        });
  }

  /**
   * 格式化下拉列表
   */
  private void formatKeyAdapter() {

    if (mKeyAdapter == null) {
      mKeyAdapter = new HolderAdapter<>(mContext, SearchKeywordHolder.class,
          searchKeyWord);
      mParentBinding.searchKeywordListView.setAdapter(mKeyAdapter);
    } else {
      mKeyAdapter.refresh(searchKeyWord);
    }
  }

  public void setEditText(boolean showKeyboard) {

    // Guards against calls made before the views are bound, such as an early setUserVisibleHint.
    if (mParentBinding != null && mParentBinding.titleBar.getCenterSearchEditText() != null) {
      if (showKeyboard) {
        // The view is made focusable again before requestFocus, because a non-focusable view does
        // not take focus.
        mParentBinding.titleBar.getCenterSearchEditText().setFocusable(true);
        mParentBinding.titleBar.getCenterSearchEditText().setCursorVisible(true);
        mParentBinding.titleBar.getCenterSearchEditText().setFocusableInTouchMode(true);
        mParentBinding.titleBar.getCenterSearchEditText().requestFocus();
        mParentBinding.titleBar.getCenterSearchEditText().findFocus();
        showSoftInputKeyboard(mParentBinding.titleBar.getCenterSearchEditText());
      } else {
        hideSoftInputKeyboard();
        mParentBinding.titleBar.getCenterSearchEditText().clearFocus();
        mParentBinding.titleBar.getCenterSearchEditText().setCursorVisible(false);
        // After this, the box regains focus only through its click listener or through
        // setEditText(true).
        mParentBinding.titleBar.getCenterSearchEditText().setFocusable(false);
      }
    }
  }

  private void setListViewFootViewVisbility(boolean visibility) {

    // Assumes the footer was inflated, which initData does only in product mode.
    if (mFootBinding.getRoot() != null) {
      if (visibility) {
        mParentBinding.searchHistoryListView.setVisibility(View.VISIBLE);
        mFootBinding.getRoot().setVisibility(View.VISIBLE);
        mFootBinding.getRoot().setPadding(0, 0, 0, 0);
      } else {
        mParentBinding.searchHistoryListView.setVisibility(View.GONE);
        mFootBinding.getRoot().setVisibility(View.GONE);
        // Negative top padding equal to the footer's measured height pulls its content up out of
        // view; for example, a 120px footer gets a top padding of -120.
        mFootBinding.getRoot().setPadding(0, -mFootBinding
                .getRoot().getHeight(),
            0, 0);
      }
    }
  }

  protected void hideSoftInputKeyboard() {

    InputMethodManager manager = (InputMethodManager) getActivity()
        .getSystemService(
            Context.INPUT_METHOD_SERVICE);
    View focusView = getActivity().getCurrentFocus();
    // With no focused view there is no window token to hide the keyboard from, so the method
    // returns.
    if (focusView == null) {
      return;
    }
    IBinder binder = focusView.getWindowToken();
    if (binder != null && manager.isActive()) {
      manager.hideSoftInputFromWindow(binder, 0);
    }
  }

  protected void showSoftInputKeyboard(View view) {

    InputMethodManager manager =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_IMPLICIT asks for the keyboard without forcing it; the system may decline.
    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
