/*
 * Lists the four visibility values used to classify communications.
 */
package com.draremex.passsystem.clean.duplicates.utils.enums;

public enum CommunicationVisibility {
    ALL, MANAGERS, DELETED, UNKNOWN
}
