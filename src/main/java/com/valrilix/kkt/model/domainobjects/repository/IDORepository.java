/*
 * The contract every domain repository here follows: store an object, list the objects a
 * specification matches, fetch one by specification, and remove an object.
 */
package com.valrilix.kkt.model.domainobjects.repository;

import com.valrilix.kkt.model.domainobjects.repository.specifications.ISpecification;

import java.util.List;

public interface IDORepository<T> {
    void add(T object);

    List<T> query(ISpecification specification);

    T get(ISpecification ispec);

    void remove(T obj);
}
