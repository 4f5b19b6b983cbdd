/*
 * Loads contacts once at construction, tags each with an upper-case initial taken from the pinyin
 * of its title (or "#" for any other first character), sorts them with PinyinComparator and binds
 * a SortAdapter to the view. filterData and onTouchLetterChanged both use that adapter and the
 * source list, so they rely on getData having already run. Row clicks open MessageDetailActivity
 * with the clicked item's user name as "userId".
 */
package com.evmeren.enterprice.mvp.presenter.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evmeren.enterprice.activity.message.MessageDetailActivity;
import com.evmeren.enterprice.mvp.model.contacts.ContactsModel;
import com.evmeren.enterprice.mvp.model.contacts.IContactsModel;
import com.evmeren.enterprice.mvp.view.contacts.IContactsView;
import com.evmeren.enterprice.view.pingyin.CharacterParser;
import com.evmeren.enterprice.view.pingyin.PinyinComparator;
import com.evmeren.enterprice.view.pingyin.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsPresenter implements IContactsPresenter{

    private IContactsView view;
    private IContactsModel model;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private SortAdapter adapter;
    /**
     * Filled and sorted once in getData; filterData treats it as the full list.
     */
    private List<ContactsModel.ContactTestModel> sourceDateList;

    public ContactsPresenter(IContactsView v){
        view = v;
        model = new ContactsModel();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The request is made with an empty map; onNoData and onNetError leave the adapter and
        // source list unset.
        model.getPinYinResource(new HashMap<>(), new IContactsModel.ContactsInfoCallBack() {

            @Override
            public void onNoData() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void getData(List<ContactsModel.ContactTestModel> models) {
                // filledData changes the models in place and returns the same list.
                sourceDateList = filledData(models);
                Collections.sort(sourceDateList, pinyinComparator);
                adapter = new SortAdapter(view.getContext(), sourceDateList);
                view.bindAdapter(adapter);
            }
        });

        view.bindListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside this listener, view is the clicked row's View, not the presenter's
                // IContactsView field; the item is looked up by id cast to int.
                Intent i = new Intent();
                i.setClass(view.getContext(), MessageDetailActivity.class);

                i.putExtra("userId", ((ContactsModel.ContactTestModel)adapter.getItem((int)id)).getUserName());
                view.getContext().startActivity(i);
            }
        });

    }

    private List<ContactsModel.ContactTestModel> filledData(List<ContactsModel.ContactTestModel> data){

        for(int i = 0; i < data.size(); i++){
            String pinyin = characterParser.getSelling(data.get(i).getTitle());
            // Only the first pinyin character is kept, e.g. "zhang" gives "Z"; a pinyin that
            // starts with a digit gives "#", and an empty pinyin makes substring throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                data.get(i).setSortLetters(sortString.toUpperCase());
            }else{
                data.get(i).setSortLetters("#");
            }
        }
        return data;
    }

    @Override
    public void filterData(String filterString){

        List<ContactsModel.ContactTestModel> filterList = new ArrayList<ContactsModel.ContactTestModel>();

        // For a null or empty filter this is the source list itself, so the sort below reorders
        // that list in place.
        if(TextUtils.isEmpty(filterString)){
            filterList = sourceDateList;
        }else{
            filterList.clear();
            for(ContactsModel.ContactTestModel sortModel : sourceDateList){
                String name = sortModel.getTitle();
                // A contact matches if the filter appears anywhere in its title, ignoring case, or
                // if its pinyin starts with the filter; e.g. "zh" matches a title whose pinyin
                // begins "zhang".
                if(name.toUpperCase().indexOf(filterString.toString().toUpperCase()) != -1 ||
                        characterParser.getSelling(name).toUpperCase().startsWith(filterString.toString().toUpperCase())){
                    filterList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterList, pinyinComparator);
        adapter.update(filterList);

    }

    @Override
    public void onTouchLetterChanged(String letter) {
        //该字母首次出现的位置
        int position = adapter.getPositionForSection(letter.charAt(0));
        if(position != -1){
            view.changeSelection(position);
        }
    }
}
