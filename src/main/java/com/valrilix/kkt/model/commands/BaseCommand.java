/*
 * Abstract ICommand base that redeclares execute as abstract, for subclasses to implement.
 */
package com.valrilix.kkt.model.commands;

public abstract class BaseCommand implements ICommand{
    public abstract void execute();
}
