/*
 * Declares the queries on the DALI device table: insert or replace, lookup by both addresses,
 * listing and deleting by gateway, and deleting one row.
 */
package com.lorralix.telinkblemeshlib.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

/**
 * DAO of the UartDaliDevice table; rows are keyed by (dali_address, gateway_address).
 */
@Dao
interface UartDaliDeviceDao {

    /**
     * Replaces the row with the same key, so UartDaliDeviceManager uses it as insert-or-update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UartDaliDevice uartDaliDevice);

    /**
     * Matches on both key columns, so at most one row comes back.
     */
    @Query("SELECT * FROM UartDaliDevice WHERE dali_address = :daliAddress AND gateway_address = :gatewayAddress")
    UartDaliDevice select(int daliAddress, int gatewayAddress);

    /**
     * Sorted by DALI address, so a gateway's devices list in address order.
     */
    @Query("SELECT * FROM UartDaliDevice WHERE gateway_address = :gatewayAddress ORDER BY dali_address")
    List<UartDaliDevice> selectAll(int gatewayAddress);

    /**
     * Removes every device behind one gateway in a single statement.
     */
    @Query("DELETE FROM UartDaliDevice WHERE gateway_address = :gatewayAddress")
    void deleteAll(int gatewayAddress);

    @Query("DELETE FROM UartDaliDevice WHERE dali_address = :daliAddress AND gateway_address = :gatewayAddress")
    void delete(int daliAddress, int gatewayAddress);
}
