/*
 * Declares a contact-list source that reports through ContactsInfoCallBack with a list of entries,
 * a network error or no data.
 */
package com.evmeren.enterprice.mvp.model.contacts;

import java.util.List;
import java.util.Map;

public interface IContactsModel {
    /**
     * map carries request parameters; ContactsModel does not read it.
     */
    public void getPinYinResource(Map<String,String> map,ContactsInfoCallBack callBack);
    public interface ContactsInfoCallBack{

        public void getData(List<ContactsModel.ContactTestModel> data);

        public void onNetError();

        public void onNoData();

    }
}
