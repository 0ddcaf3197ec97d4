/*
 * Holds one message left between a cargo owner and a driver, read through getters. The direction
 * field tells who sent it: "1" for the owner and "0" for the driver, per the field note.
 */
package com.belvavan.haoyun.business.ware_owner.http.bean.response.leavewords;

/**
 * @Description: 留言
 */
public class LeaveWords {

    private String id; // 留言id
    private String content; // 留言内容
    private String created; // 创建时间（毫秒）
    private String direction; // 1 货主发出，0 司机发出

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return "LeaveWords [id=" + id + ", content=" + content + ", created=" + created
                + ", direction=" + direction + "]";
    }
}
