/*
 * Wraps the group HTTP calls. Each public method builds a string parameter map and starts an
 * asynchronous GET or POST through OkHttpManager, then reports to a single GroupPresenterCallback.
 * Response code 0 means success. Any other code goes to requestFailed with the server message, and
 * transport errors arrive there as code -1. The presenter is a lazily created singleton holding
 * one callback, so results reach whichever caller registered last, and every delivery is skipped
 * while no callback is set. addMember also sends a group notification listing the added nicknames.
 */
package com.renromex.tutuba.ui.activity.im.group;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.model.GroupBean;
import com.renromex.tutuba.model.GroupMember;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.im.Friend;
import com.renromex.tutuba.ui.activity.im.MessageUtils;
import com.renromex.tutuba.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPresenter {
    /**
     * Created on the first newInstance call and reused after that.
     */
    private static GroupPresenter presenter;
    /**
     * Single receiver for every request; each setGroupPresenterCallback call replaces it.
     */
    private GroupPresenterCallback callback;

    /**
     * Returns the shared instance and creates it only on the first call.
     */
    public static GroupPresenter newInstance() {
        if (presenter == null) {
            presenter = new GroupPresenter();
        }
        return presenter;
    }

    private GroupPresenter() {
    }

    public void setGroupPresenterCallback(GroupPresenterCallback callback) {
        this.callback = callback;
    }

    public void getMembers(String gid) {
        Map<String, String> params = new HashMap<>();
        // The member endpoints use the key "gId", while the detail, delete and rename endpoints
        // use "groupId".
        params.put("gId", gid);

        OkHttpManager.startGet(RequestUrl.UserService.GROUP_GET_MEMBERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        Type type = new TypeToken<ArrayList<GroupMember>>() {
                        }.getType();
                        // Gson yields null here for a null or empty body, and the callback
                        // receives that value as is.
                        List<GroupMember> members = GsonUtils.getGson().fromJson(okHttpResult.body, type);
                        callback.allGroupMember(members);
                    }
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    public void addMember(String gid, List<Friend> members) {
        Map<String, String> params = new HashMap<>();
        params.put("gId", gid);
        // The whole Friend list is serialised to one JSON string under "user".
        params.put("user", GsonUtils.getGson().toJson(members));

        OkHttpManager.startPost(RequestUrl.UserService.GROUP_ADD_MEMBERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        callback.addMemberSucceed();
                    }
                    // The notification is sent even when no callback is registered, because it
                    // sits outside check().
                    StringBuilder addMember = new StringBuilder("欢迎 ");

                    //发送添加通知
                    int length = members.size();
                    // Joins nicknames with "、" and puts no separator after the last one. For
                    // example, nicknames A, B and C give "欢迎 A、B、C加入群聊".
                    for (int i = 0; i < length; i++) {
                        if (i == length - 1) {
                            addMember.append(members.get(i).getNickName());
                        } else {
                            addMember.append(members.get(i).getNickName());
                            addMember.append("、");
                        }
                    }
                    addMember.append("加入群聊");
                    MessageUtils.sendGroupInformationNotificationMessage(gid, addMember.toString(), null);
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    public void deleteMember(String gid, List<GroupMember> members) {
        Map<String, String> params = new HashMap<>();
        params.put("gId", gid);
        // Uses the same serialised "user" format as addMember, but with GroupMember objects.
        params.put("user", GsonUtils.getGson().toJson(members));

        OkHttpManager.startPost(RequestUrl.UserService.GROUP_DEL_MEMBERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        callback.removeMemberSucceed();
                    }
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    public void deleteGroup(String gid) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", gid);

        OkHttpManager.startPost(RequestUrl.UserService.DELETE_GROUP, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        callback.deleteGroupSucceed();
                    }
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    /**
     * 获取群详情
     *
     * @param gid 群id
     */
    public void getGroupDetail(String gid) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", gid);

        OkHttpManager.startGet(RequestUrl.UserService.GROUP_INFO_PROVIDER, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        // A missing or unparseable result is forwarded too; groupDetail ignores a
                        // null bean.
                        GroupBean groupBean = GsonUtils.GsonToBean(okHttpResult.body, GroupBean.class);
                        callback.groupDetail(groupBean);
                    }
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    /**
     * The name is captured so that success reports the requested name, not anything from the
     * response body.
     */
    public void changeName(String gid, final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", gid);
        params.put("groupName", name);
        OkHttpManager.startPost(RequestUrl.UserService.EDIT_GROUP_NAME, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    if (check()) {
                        callback.editNameSucceed(name);
                    }
                } else {
                    if (check()) {
                        callback.requestFailed(okHttpResult.code, okHttpResult.message);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (check()) {
                    callback.requestFailed(-1, msg);
                }
            }
        });
    }

    /**
     * Guards every callback delivery; requests still run when this returns false.
     */
    private boolean check() {
        return callback != null;
    }

}
