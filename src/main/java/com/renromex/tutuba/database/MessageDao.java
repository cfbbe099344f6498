package com.renromex.tutuba.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.util.SPUtils;

import java.util.List;

/**
 * Singleton DAO for Message rows. Most queries are limited to the user id stored in SPUtils.
 */
public class MessageDao extends BaseDao<Message> {

    /**
     * This is built when the class loads, and db is captured once here. DBManager.initialization
     * must run before MessageDao is first touched.
     */
    private static MessageDao instance = new MessageDao();

    private MessageDao() {
        super(DBManager.getInstance().getDbInstance());
    }

    public static MessageDao getInstance() {
        return instance;
    }

    /**
     * Returns this user's rows of the given types that are not soft-deleted, newest _id first.
     * Returns null on a DbException.
     */
    public List<Message> findAll(String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            Selector selector = Selector.from(clazz)
                    .where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .and("isDeleted", "=", "0")  // 也就是IOT报警消息的删除，不会再删除数据库中的报警消息，它只是将一个状态标识为1
                    .orderBy("_id", true);
            return db.findAll(selector);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>findAll—>" + e.getMessage());
        }
        return null;
    }

    /**
     * 分页查询当前用户指定类型的消息
     */
    public List<Message> findByPage(int page, String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            // Page 0 is read as page 1. At 20 rows per page, page 2 starts at offset 20.
            page = page == 0 ? 1 : page;
            Selector selector = Selector.from(clazz).where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .orderBy("_id", true)
                    .offset(PAGE_SIZE * (page - 1))
                    .limit(PAGE_SIZE);
            return db.findAll(selector);
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>findAll—>" + e.getMessage());
        }
        return null;
    }
    /**
     * Soft delete: rows stay in the table and only isDeleted is set to 1. The isDeleted = 0
     * filters in findAll, getUnReadCount and getLatestMessage then leave them out.
     */
    @Override
    public void deleteRecords(List<Message> messages) {
        try {
            if (messages != null) {
                for (Message message : messages) {
                    message.setIsDeleted(1); // 也就是IOT报警消息的删除，不会再删除数据库中的报警消息，它只是将一个状态标识为1
                }
            }
            // Only the isDeleted column is written. Other changed fields on these objects are not
            // saved.
            db.updateAll(messages, "isDeleted");
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>updateUnReadStatus—>" + e.getMessage());
        }
    }

    /**
     * Marks every row whose msgType is in the list with one raw UPDATE. There is no userId
     * condition, so it applies to all users.
     */
    public void deleteAll(String... messageTypes) {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        // Builds a quoted IN list. For example, types a and b give ('a','b').
        for (int i = 0; i < messageTypes.length; i++) {
            sb.append("'");
            // quotes are doubled so a type value cannot end the SQL literal
            sb.append(String.valueOf(messageTypes[i]).replace("'", "''"));
            sb.append("'");
            if (i != messageTypes.length - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        try {
            String sql = "update t_message set isDeleted = '1' where msgType in " + sb;
            db.execNonQuery(sql);
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>updateUnReadStatus—>" + e.getMessage());
        }
    }

    /**
     * 获取未读消息数量
     */
    public long getUnReadCount(String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            // Counts this user's rows that are unread and not soft-deleted. Returns 0 on any
            // exception.
            Selector selector = Selector.from(clazz).where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .and("isDeleted", "=", "0")
                    .and("isRead", "=", "0");
            return db.count(selector);
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>getUnReadCount—>" + e.getMessage());
        }
        return 0l;
    }

    /**
     * Returns createTime of the row with the greatest msgTime for these types and this user.
     * Returns null when there is no match or the query fails.
     */
    public String getLatestTime(String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            Selector selector = Selector.from(clazz).where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .orderBy("msgTime", true);
            Message msg = db.findFirst(selector);
            if (msg != null) {
                return msg.getCreateTime();
            }
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>getLatestMessage—>" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取最新一条消息
     */
    public Message getLatestMessage(String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            // Sorting by msgTime descending makes findFirst give the newest message that is not
            // soft-deleted.
            Selector selector = Selector.from(clazz).where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .and("isDeleted", "=", "0")
                    .orderBy("msgTime", true);

            return db.findFirst(selector);
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>getLatestMessage—>" + e.getMessage());
        }
        return null;
    }

    /**
     * 把指定类型的未读消息全部设置为已读
     */
    public void updateUnReadStatus(String... messageTypes) {
        try {
            String userId = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
            // Loads only this user's unread rows. Then only the isRead column is written back.
            Selector selector = Selector.from(clazz).where("msgType", "in", messageTypes)
                    .and("userId", "=", userId)
                    .and("isRead", "=", "0");
            List<Message> messageList = db.findAll(selector);
            if (messageList != null) {
                for (Message message : messageList) {
                    message.setIsRead(1);
                }
            }
            db.updateAll(messageList, "isRead");
        } catch (Exception e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>updateUnReadStatus—>" + e.getMessage());
        }
    }


}
