package com.tj.smarthome.viewmodels;

/**
 * Status of an unfinished mesh transaction, published by NrfMeshRepository.getTransactionStatus.
 * The mesh library used here reports no such transactions, so the live data only ever holds null
 * (clearTransactionStatus); no caller reads a member of it.
 */
public class TransactionStatus {
}
