/*
 * Supplies a fixed local contact list instead of a remote lookup. Nine title and name pairs become
 * ContactTestModel entries, which are pushed to the callback through getData. The map argument is
 * not read.
 */
package com.evmeren.enterprice.mvp.model.contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsModel implements IContactsModel {

    @Override
    public void getPinYinResource(Map<String, String> map, ContactsInfoCallBack callBack) {
        //本地测试数据
        List<ContactTestModel> list=new ArrayList<>();
       String[] titles={"卡布奇诺","广州大区","山东大区","各种大区","血崩大区","安德烈大区","托比年大区","客服来大区","放纵大区"};
        String[] names={"test1","test2","key1","key2","key3","key4","key5","key6","8001"};
        // titles and names are read by the same index, so both arrays must stay the same length.
        for (int i=0;i<titles.length;i++){
            ContactTestModel testModel=new ContactTestModel();
            testModel.setTitle(titles[i]);
            testModel.setName(names[i]);
            // userName gets the same value as name.
            testModel.setUserName(names[i]);
            list.add(testModel);
            callBack.getData(list);
        }

    }

    /**
     * Holder for one contact row. getPinYinResource fills title, name and userName and leaves
     * sortLetters unset, so it stays null until someone else sets it.
     */
    public static class ContactTestModel {
        public String title;
        public String name;
        public String userName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        private String sortLetters;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
