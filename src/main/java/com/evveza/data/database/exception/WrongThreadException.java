package com.evveza.data.database.exception;

/**
 * Thrown when the database is used from a thread where that is not allowed (the main thread).
 */
public class WrongThreadException extends RuntimeException {
    public WrongThreadException(String message) {
        super(message);
    }
}
