package com.valrilix.kkt.model.pluggabledevices;

/**
 * Bank terminal that must also be told when an operation finished successfully.
 */
public interface IAutonomousBankTerminal extends IBankTerminal {
    /**
     * Информирует штатный драйвер о том, что все успешно закончилось.
     */
    void successClose();
}
