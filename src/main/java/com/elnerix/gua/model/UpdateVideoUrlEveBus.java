/*
 * Carries a video's numeric id, aliyun_id string and an int position, all set by the constructor.
 */
package com.elnerix.gua.model;

public class UpdateVideoUrlEveBus {
    public long id;
    public String aliyun_id;
    public int position;

    public UpdateVideoUrlEveBus(long id, String aliyun_id, int position) {
        this.id = id;
        this.aliyun_id = aliyun_id;
        this.position = position;
    }
}
