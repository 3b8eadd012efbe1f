package com.zalravo.lib_zshare.share;

import java.util.List;

/**
 * What is shared: a web page with its title, description and an optional thumbnail.
 */
public class ShareInfo {

    public String title;
    /** The description under the title. */
    public String content;
    public String webUrl;
    /** Address of the thumbnail image; none if empty. */
    public String thumbnailUrl;
    /** The items of the share sheet, in order: "0" a WeChat chat, "1" the moments, "OTHER" otherItem. Null: "0" and "1". */
    public List<String> shareSenceItems;
    /** "TYPE_URL": a web page. */
    public String shareType = "TYPE_URL";
    /** The caller's own item, shown for "OTHER". */
    public OtherItem otherItem;
}
