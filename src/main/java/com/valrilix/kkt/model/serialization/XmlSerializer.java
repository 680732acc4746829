package com.valrilix.kkt.model.serialization;

import com.valrilix.kkt.model.exceptions.SerializationException;

import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Разбор XML через SAX: обработчик даёт парсер, результат забирается у него же.
 */
public final class XmlSerializer {

    private XmlSerializer() {
    }

    public interface ISaxParser {
        DefaultHandler createHandler();

        Object getResult();
    }

    /**
     * Любая ошибка разбора выбрасывается как SerializationException. Поток не закрывается.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromStream(ISaxParser parser, InputStream is) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(is, parser.createHandler());
            return (T) parser.getResult();
        } catch (Exception e) {
            throw new SerializationException(e);
        }
    }
}
