package app.core;

/**
 * One row of the link requests list: type 1 an incoming request for one of my bracelets, type 2 a
 * request I sent that is still waiting.
 */
public final class PendingRequest {
    final long requestId;
    final int type;
    final long userId;
    final String userFirstname;
    final String userLastname;
    final long braceletId;
    final String braceletFirstname;
    final String braceletLastname;

    PendingRequest(long requestId, int type, long userId, String userFirstname, String userLastname, long braceletId,
                   String braceletFirstname, String braceletLastname) {
        this.requestId = requestId;
        this.type = type;
        this.userId = userId;
        this.userFirstname = userFirstname;
        this.userLastname = userLastname;
        this.braceletId = braceletId;
        this.braceletFirstname = braceletFirstname;
        this.braceletLastname = braceletLastname;
    }
}
