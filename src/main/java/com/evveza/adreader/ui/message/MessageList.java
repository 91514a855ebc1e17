package com.evveza.adreader.ui.message;

import java.util.List;

/**
 * One page of the user's messages, newest first, as the message list endpoint sends it.
 */
public class MessageList {
    /** The ids of the messages on this page, as sent for reporting. */
    public String ids;
    private List<MessageItem> messages;

    public List<MessageItem> getMessages() {
        return messages;
    }

    public static class MessageItem {
        public int id;
        /** 1, 2 or 3: the kind of message, which picks its icon. */
        public int type;
        public String imageUrl;
        /** The detail text; the detail button shows only when there is one. */
        public String detail;
        private String name;
        private String time;
        private String title;
        private String content;
        private String jumpUrl;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
