/*
 * Orders contacts by sort letter, with "#" after every other letter, and compares the titles'
 * pinyin when the letters match. Sort letters and titles are dereferenced directly, so they must
 * be non-null.
 */
package com.evmeren.enterprice.view.pingyin;

import com.evmeren.enterprice.mvp.model.contacts.ContactsModel;

import java.util.Comparator;

/**
 * 按索引字母A到Z排序联系人，"#"组排在最后；同一字母内按名称的拼音排序
 */
public class PinyinComparator implements Comparator<ContactsModel.ContactTestModel> {

    @Override
    public int compare(ContactsModel.ContactTestModel o1, ContactsModel.ContactTestModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (!l1.equals(l2)) {
            if (l1.equals("#")) {
                return 1;
            }
            if (l2.equals("#")) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Titles are converted on every tie, so "张三" against "李四" compares "zhangsan" with "lisi".
        return parser.getSelling(o1.getTitle()).compareTo(parser.getSelling(o2.getTitle()));
    }
}
