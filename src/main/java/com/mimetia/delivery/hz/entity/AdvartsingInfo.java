/*
 * Gson-shaped model of the advert answer: a status number r and one advert i, whose remote image
 * is read and whose local file path is set after download.
 */
package com.mimetia.delivery.hz.entity;

/**
 * 广告信息（/getWaimaiAds）
 */
public class AdvartsingInfo {

    private int r;
    private Advart i;

    public int getR() {
        return r;
    }

    public Advart getI() {
        return i;
    }

    public static class Advart {

        private String image;
        /** 下载后的本地文件 */
        private String file;

        public String getImage() {
            return image;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
