/*
 * Holds one promotion-list entry as six strings named like the keys of each JSON object the tests
 * write (name, img, type, url, jifen, desc). Every field stays null until its setter runs, and
 * only url, jifen and desc can be read back.
 */
package com.raltevik.studio.butcher;

// One entry of the promotion list: an app that the game offers to the player.
public class App {
    private String name;
    private String img;
    private String type;
    private String url;
    private String jifen;
    private String desc;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
