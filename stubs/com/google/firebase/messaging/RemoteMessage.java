package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's push message: its notification's title and body. A
 * message with neither title nor body carries data alone, and has no notification.
 */
public class RemoteMessage {

    private final Notification notification;

    /**
     * Built from title and body here; the real class takes a Bundle of message data.
     */
    public RemoteMessage(String title, String body) {
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
