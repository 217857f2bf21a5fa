package com.obvovan.sdk.lmprinter;

/**
 * One entry of the global logging, as Logging hands it to its callbacks.
 */
public class Log {
    private final String timeStamp;
    private final Level level;
    private final String errorDescription;
    /**
     * An ErrorCode id, which is that code's ordinal: 13 is FilepathURLError.
     */
    private final int errorCode;
    private final String whereCause;
    private final String identificationCode;

    /**
     * @param timeStamp when the entry was made
     * @param level the level of the entry
     * @param errorDescription what happened
     * @param errorCode the error id (a PrintError.ErrorCode id)
     * @param whereCause where it happened
     * @param identificationCode the code that sent the entry
     */
    public Log(String timeStamp, Level level, String errorDescription, int errorCode, String whereCause, String identificationCode) {
        this.timeStamp = timeStamp;
        this.level = level;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
        this.whereCause = whereCause;
        this.identificationCode = identificationCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Level getLevel() {
        return level;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getWhereCause() {
        return whereCause;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    /**
     * The log levels. The ids rise with severity, so the highest id is the most severe entry.
     */
    public enum Level {
        /**
         * The ids equal the declaration order, so comparing levels as enums agrees with comparing
         * ids.
         */
        Debug(0),
        Info(1),
        Warning(2),
        Error(3);

        private final int id;

        Level(int id) {
            this.id = id;
        }

        public int getID() {
            return id;
        }

        /**
         * @param id a level id
         * @return the level with that id, or null when no level has it
         */
        public static Level valueOf(int id) {
            // Overloads Enum.valueOf(String) by id: valueOf(3) gives Error, valueOf(4) gives null.
            for (Level level : values()) {
                if (level.id == id) {
                    return level;
                }
            }
            return null;
        }
    }
}
