package com.valrilix.kkt.app.settings.factory;

import com.valrilix.kkt.model.dao.FixedDiscount_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;

/**
 * Editor for one fixed discount; Sign and Kind are shown as names but stored as the codes "1" and
 * "2".
 */
public class FixedDiscountItem implements RecordEditor {
    private static final String TABLE_NAME = "FixedDiscounts";
    
    private FixedDiscount_dao dao = null; //Текущая зарузка условий
    private boolean newRecord = true; //Создана ли запись
    
    private final IDAOFactory daoFactory;

    
    /**
     * Конструктор
     * @param daoFactory - фабрика
     */
    public FixedDiscountItem(IDAOFactory daoFactory) {
        this.daoFactory = daoFactory;
    }

    
    /**
     * Назначение кода условий
     * @param code - код
     */
    @Override
    public void setCode(String code) {
        // Must run before any other method, since dao stays null until then. An unknown code
        // creates a new record carrying that code.
        this.dao = this.daoFactory.getDAO(FixedDiscount_dao.class, code);
        // isEmpty reports this flag, so a record created here counts as empty until reloaded.
        this.newRecord = this.dao == null;

        if (this.newRecord) {
            this.dao = this.daoFactory.createDAO(FixedDiscount_dao.class );
            this.dao.setCode(code);
        }
        
    }

    /**
     * Получение значения из поля
     * @param fieldName - код поля
     * @return - значение поля
     */
    @Override
    public String getField(String fieldName) {
        
        String val = this.dao.getFieldByName(fieldName);
        /*  Знак:
            1 - Скидка
            2 - Наценка
        */
        if ("Sign".equalsIgnoreCase(fieldName))     
        {
            if ("1".equalsIgnoreCase(val))
                return "Скидка";
            if ("2".equalsIgnoreCase(val))
                return "Наценка";
            // Any other stored code shows as empty.
            return "";
        }
        
        // Вид:
        /*  1 - Процентная
         *  2 - Суммовая
         *  */
        if ("Kind".equalsIgnoreCase(fieldName))    {
            if ("1".equalsIgnoreCase(val))  
                return "Процентная";
            if ("2".equalsIgnoreCase(val))
                return "Суммовая";
            return "";
        }
        
        return val;
    }

    /**
     * Установка значения в поле
     * @param fieldName - код поля
     * @param value - новое значение
     */
    @Override
    public boolean setField(String fieldName, String value) {
      // Выбираем значение по наименованию
        if ("Sign".equalsIgnoreCase(fieldName)) {
            // Names other than the listed ones are passed to the record unchanged.
            if ("Скидка".equalsIgnoreCase(value)) 
                value = "1";
            else if ("Наценка".equalsIgnoreCase(value))
                value = "2";
        }
        else if ("Kind".equalsIgnoreCase(fieldName)) {
            if ("Процентная".equalsIgnoreCase(value)) 
                value = "1";
            else if ("Суммовая".equalsIgnoreCase(value)) 
                value = "2";
        }
            
        return this.dao.setFieldByName(fieldName, value);
    }

    /**
     * Сохранение редактирования
     * @return true - если успешное сохранение
     */
    @Override
    public boolean save() {

        boolean res = true;
        try {
            this.dao.store();
        } catch (Exception exc) {
            res = false;
        }
        return res;
    }

    /**
     * Удаление
     */
    @Override
    public void delete() {
        this.dao.delete();
    }

    /**
     * Проверка на пустоту
     * @return true - запись создана
     */
    @Override
    public boolean isEmpty() {
        return this.newRecord;
    }

    /**
     * Только чтение
     * @return false
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Получение кода владельца
     * @return null
     */
    @Override
    public String getOwner() {
        return null;
    }    
    
    /**
     * Получение кода записи
     * @return - код записи
     */
    @Override
    public String getCode() {
        // Empty string until setCode has run.
        return this.dao == null ? "" : this.dao.getCode();
    }

    /**
     * Установка владельца
     */
    @Override
    public void setOwner(String ownerCode) {
    }
}
