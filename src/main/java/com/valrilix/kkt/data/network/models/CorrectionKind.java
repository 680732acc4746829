package com.valrilix.kkt.data.network.models;

/**
 * Kind of a correction cheque: ordered by the tax office or made on the seller's own initiative.
 */
public enum CorrectionKind {
    MANDATORY,
    VOLUNTARY
}
