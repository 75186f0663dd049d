/*
 * Stores small graphs of new entities through a persistence unit opened once for the class and
 * checks what EclipseLink gives back. The checks cover lazy value holders, unset defaults,
 * references, soft-delete stamps, commit-time change tracking and shallow cloning. The unit stays
 * open across tests until the factory is closed after the last one.
 */
package com.telsaria.workflow.core.entity;

import com.telsaria.cuba.security.entity.User;

import java.util.Arrays;
import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The entities in EclipseLink-weaved form stored and loaded by EclipseLink, their host, through
 * their weaving members.
 */
public class EclipseLinkPersistenceTest {

    /**
     * Shared by every test; open sets it before the first test and close shuts its factory after
     * the last.
     */
    private static PersistenceFixture unit;

    @BeforeClass
    public static void open() {
        unit = new PersistenceFixture("workflow-eclipselink");
    }

    @AfterClass
    public static void close() {
        unit.emf.close();
    }

    /**
     * Builds an unsaved user for a test to save with the rest of its graph; the second comment
     * test passes a null name.
     */
    private static User user(String login, String name) {
        User user = new User();
        user.setLogin(login);
        user.setName(name);
        return user;
    }

    @Test
    public void designPartsLoadTheirDesignThroughTheValueHolder() {
        Design design = new Design();
        design.setName("Contract approval");
        DesignScript script = new DesignScript();
        script.setName("check");
        script.setContent("return true");
        script.setDesign(design);
        DesignProcessVariable variable = new DesignProcessVariable();
        variable.setName("amount");
        variable.setDesign(design);
        unit.save(design, script, variable);

        DesignScript loaded = unit.load(DesignScript.class, script.getId());
        assertEquals("return true", loaded.getContent());
        // Right after load the design's value holder is not instantiated. The first getDesign
        // fetches the design and instantiates it.
        assertFalse(loaded._persistence_design_vh.isInstantiated());
        assertEquals("Contract approval", loaded.getDesign().getName());
        assertTrue(loaded._persistence_design_vh.isInstantiated());

        DesignProcessVariable loadedVariable = unit.load(DesignProcessVariable.class, variable.getId());
        assertEquals("amount", loadedVariable.getName());
        // shouldBeOverridden was never set, yet it comes back as FALSE.
        assertEquals(Boolean.FALSE, loadedVariable.getShouldBeOverridden());
        assertEquals(design.getId(), loadedVariable.getDesign().getId());
    }

    @Test
    public void commentKeepsItsUsersAndParent() {
        User admin = user("admin", "Administrator");
        User jdoe = user("jdoe", null);
        Card card = new Card();
        CardComment parent = new CardComment();
        parent.setComment("Please check");
        parent.setCard(card);
        CardComment reply = new CardComment();
        reply.setComment("Checked");
        reply.setCard(card);
        reply.setParent(parent);
        reply.setSender(admin);
        reply.setSubstitutedSender(jdoe);
        reply.setAddressees(Arrays.asList(admin, jdoe));
        unit.save(admin, jdoe, card, parent, reply);

        CardComment loaded = unit.load(CardComment.class, reply.getId());
        assertEquals("Checked", loaded.getComment());
        assertEquals("Please check", loaded.getParent().getComment());
        assertEquals(card.getId(), loaded.getCard().getId());
        // The display user joins the sender's name with the substituted sender's login in
        // brackets: "Administrator" and "jdoe" give "Administrator [jdoe]".
        assertEquals("Administrator [jdoe]", loaded.getDisplayUser());
        assertEquals(2, loaded.getAddressees().size());
    }

    @Test
    public void relationKeepsItsStampsAndIsSoftDeleted() {
        Card card = new Card();
        Card related = new Card();
        CardRelation relation = new CardRelation();
        relation.setCard(card);
        relation.setRelatedCard(related);
        relation.setCreateTs(new Date(1000));
        relation.setCreatedBy("admin");
        unit.save(card, related, relation);

        EntityManager em = unit.emf.createEntityManager();
        em.getTransaction().begin();
        CardRelation managed = em.find(CardRelation.class, relation.getId());
        // Deletion follows deleteTs. The relation starts undeleted, and setting deleteTs on the
        // managed copy and committing makes the next load report it deleted.
        assertFalse(managed.isDeleted());
        managed.setDeleteTs(new Date(2000));
        managed.setDeletedBy("jdoe");
        em.getTransaction().commit();

        CardRelation loaded = unit.load(CardRelation.class, relation.getId());
        assertEquals(new Date(1000), loaded.getCreateTs());
        assertEquals("admin", loaded.getCreatedBy());
        assertEquals(card.getId(), loaded.getCard().getId());
        assertEquals(related.getId(), loaded.getRelatedCard().getId());
        assertTrue(loaded.isDeleted());
        assertEquals("jdoe", loaded.getDeletedBy());
    }

    @Test
    public void changeTrackingWritesManagedChangesOnCommit() {
        DesignScript script = new DesignScript();
        script.setName("check");
        unit.save(script);

        EntityManager em = unit.emf.createEntityManager();
        em.getTransaction().begin();
        DesignScript managed = em.find(DesignScript.class, script.getId());
        // A managed instance carries a change listener, so the setName below is recorded and
        // written at commit; the version then reads 2.
        assertNotNull(managed._persistence_getPropertyChangeListener());
        managed.setName("validate");
        em.getTransaction().commit();

        DesignScript loaded = unit.load(DesignScript.class, script.getId());
        assertEquals("validate", loaded.getName());
        assertEquals(Integer.valueOf(2), loaded.getVersion());
    }

    @Test
    public void cloneHasItsOwnValueHolder() {
        Design design = new Design();
        DesignScript script = new DesignScript();
        script.setName("check");
        script.setDesign(design);
        unit.save(design, script);

        DesignScript source = unit.load(DesignScript.class, script.getId());
        DesignScript clone = (DesignScript) source._persistence_shallow_clone();
        // _persistence_post_clone gives the clone its own value holder and no change listener. So
        // clearing the clone's design leaves the source's design in place.
        clone._persistence_post_clone();
        assertNotSame(source._persistence_design_vh, clone._persistence_design_vh);
        assertNull(clone._persistence_getPropertyChangeListener());
        clone.setDesign(null);
        assertEquals(design.getId(), source.getDesign().getId());
    }
}
