/*
 * Shows the contact list with an A-Z side bar and a search box, and hands the list logic to a
 * ContactsPresenter. The views are injected by xUtils once, when the view is first built, and then
 * initData creates the presenter with this fragment as its IContactsView. Side-bar letters and
 * search text are passed to the presenter, and the view methods let the presenter set the adapter,
 * the selected position and the item click listener of the list.
 */
package com.evmeren.enterprice.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeren.enterprice.BaseFragment;
import com.evmeren.enterprice.R;
import com.evmeren.enterprice.mvp.presenter.contacts.ContactsPresenter;
import com.evmeren.enterprice.mvp.presenter.contacts.IContactsPresenter;
import com.evmeren.enterprice.mvp.view.contacts.IContactsView;
import com.evmeren.enterprice.view.pingyin.CustomEditText;
import com.evmeren.enterprice.view.pingyin.SideBar;
import com.evmeren.enterprice.view.pingyin.SortAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 顾客
 *
 */
public class FriendListFragment extends BaseFragment implements
        IContactsView {

    @ViewInject(R.id.tv_pinyin)
    private TextView tv_pinyin;
    @ViewInject(R.id.slb_search)
    private SideBar slb_search;

    @ViewInject(R.id.lv_contacts)
    private ListView lv_contacts;

    @ViewInject(R.id.et_search_contact)
    private CustomEditText et_search_contact;

    private IContactsPresenter presenter;


    public static FriendListFragment getNewInstance() {
        return new FriendListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ViewUtils.inject must run before initData, which uses the injected side bar and search
        // box. Both run only on the first call, while rootView is null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friend_list, container, false);
            ViewUtils.inject(this,rootView);
            initData();
        }
        return rootView;
    }

    private void initData(){
        // The presenter is created before the listeners are attached, because those listeners call
        // it.
        presenter=new ContactsPresenter(this);

        //设置右侧[A-Z]快速导航栏触摸监听
        slb_search.setTextView(tv_pinyin);
        slb_search.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                presenter.onTouchLetterChanged(s);
            }
        });

        //根据输入框输入值的改变来过滤搜索
        et_search_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                presenter.filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showDefaultDisplay() {

    }

    @Override
    public void bindAdapter(SortAdapter adapter) {
        // These view methods pass the presenter's adapter, selection and click listener straight
        // to lv_contacts, so they need onCreateView to have injected it.
        lv_contacts.setAdapter(adapter);
    }

    @Override
    public void changeSelection(int position) {
        lv_contacts.setSelection(position);
    }

    @Override
    public void bindListOnItemClickListener(AdapterView.OnItemClickListener listener) {
        lv_contacts.setOnItemClickListener(listener);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }



}
