/*
 * Maps every field of a DbBooking onto the fifteen placeholders of an INSERT OR REPLACE into
 * booking, in column order. Status and type go through the shared DAO's enum-to-string helpers,
 * the other-careworker list is serialised to JSON with the DAO's Gson, and start and end become
 * strings through DbTypeConverters. Fields checked for null bind SQL NULL, and the two flags bind
 * as integers.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Writes a DbBooking into booking. With OR REPLACE, a row that conflicts on a unique key is
 * replaced instead of failing the insert.
 */
public final class BookingInsertionAdapter extends EntityInsertionAdapter {
    /**
     * DAO whose converters and enum-to-string helpers bind relies on, so bind can only run once
     * this is set by the constructor.
     */
    public final BookingDaoImpl daoImpl;

    public BookingInsertionAdapter(BookingDaoImpl daoImpl, PassforcareDatabase_Impl database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @NonNull
    @Override
    public String createQuery() {
        // Placeholder order fixes the index each bind call uses: 1 is id and 15 is type, so a
        // column added here needs the matching index shift in bind.
        return "INSERT OR REPLACE INTO `booking` (`id`,`customerBid`,`source`,`sourceId`,`status`,`nfcTag`,`otherCareworkers`,`start`,`end`,`locallyModified`,`tagInOutRequired`,`name`,`location`,`notes`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Object entity) {
        app.data.DbBooking booking = (app.data.DbBooking) entity;

        statement.bindLong(1, booking.getId());
        if (booking.getCustomerBid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, booking.getCustomerBid());
        }

        statement.bindString(3, booking.getSource());
        statement.bindString(4, booking.getSourceId());
        statement.bindString(5, this.daoImpl.bookingStatusToString(booking.getStatus()));
        if (booking.getNfcTag() == null) {
            statement.bindNull(6);
        } else {
            // nfcTag is held as an Integer and widened to long for storage.
            statement.bindLong(6, (long)booking.getNfcTag().intValue());
        }

        List<app.data.DbOtherCareworker> otherCareworkers = booking.getOtherCareworkers();
        String
        otherCareworkersString;
        // A null list binds NULL rather than JSON text, while an empty list still serialises, to
        // [].
        if (otherCareworkers != null) {
            otherCareworkersString = this.daoImpl.converters.getGson().toJson(otherCareworkers);
        } else {
            DbTypeConverters converters = this.daoImpl.converters;
            otherCareworkersString = null;
            converters.getClass();
        }

        if (otherCareworkersString == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, otherCareworkersString);
        }

        // The same local is reused for each time column; when dateTimeToString gives null the
        // column gets NULL.
        otherCareworkersString = new DbTypeConverters().dateTimeToString(booking.getStart());
        if (otherCareworkersString == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, otherCareworkersString);
        }

        otherCareworkersString = new DbTypeConverters().dateTimeToString(booking.getEnd());
        if (otherCareworkersString == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, otherCareworkersString);
        }

        // Booleans are stored as integers: true is 1 and false is 0.
        statement.bindLong(10, (long) (booking.getLocallyModified() ? 1 : 0));
        statement.bindLong(11, (long) (booking.getTagInOutRequired() ? 1 : 0));
        if (booking.getName() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, booking.getName());
        }

        if (booking.getLocation() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, booking.getLocation());
        }

        if (booking.getNotes() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, booking.getNotes());
        }

        // Like status, type has no null branch and is always written in the DAO's string form.
        statement.bindString(15, this.daoImpl.bookingTypeToString(booking.getType()));
    }
}
