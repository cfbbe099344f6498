/*
 * Receives the results of GroupPresenter requests: one method for each successful operation,
 * carrying parsed data or the new name, and requestFailed for server or transport errors.
 */
package com.renromex.tutuba.ui.activity.im.group;

import com.renromex.tutuba.model.GroupBean;
import com.renromex.tutuba.model.GroupMember;

import java.util.List;

public interface GroupPresenterCallback {

    void allGroupMember(List<GroupMember> members);

    void addMemberSucceed();

    void removeMemberSucceed();

    void deleteGroupSucceed();

    void groupDetail(GroupBean groupBean);

    void editNameSucceed(String name);

    /**
     * 请求失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestFailed(int code, String msg);
}
