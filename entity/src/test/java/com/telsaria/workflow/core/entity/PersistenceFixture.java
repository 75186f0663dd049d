package com.telsaria.workflow.core.entity;

import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * A persistence unit opened for a test class: saves entities in one transaction and loads them in
 * new EntityManagers.
 */
class PersistenceFixture {

    final EntityManagerFactory emf;

    PersistenceFixture(String name) {
        emf = Persistence.createEntityManagerFactory(name);
    }

    /**
     * Persists all the entities in one transaction and closes, so a later load sees them
     * committed.
     */
    void save(Object... entities) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        for (Object entity : entities)
            em.persist(entity);
        em.getTransaction().commit();
        em.close();
    }

    <T> T load(Class<T> type, UUID id) {
        // A new EntityManager reads from the database, and staying open it can still load lazy
        // references.
        return emf.createEntityManager().find(type, id);
    }
}
