/*
 * Builds a few linked workflow entities, stores them through two JPA persistence units and prints
 * what a new EntityManager reads back from each. main opens both factories. saveCard then runs
 * against the first and saveDesignAndComment against the second. Each method makes its entities
 * with create, stores them together with save, and then looks them up by id in another
 * EntityManager. Because the EntityManager that saved them is already closed, find cannot hand
 * back the instances that were persisted and must load them anew.
 */
package com.telsaria.workflow.example;

import com.telsaria.cuba.core.entity.FileDescriptor;
import com.telsaria.cuba.security.entity.User;
import com.telsaria.workflow.core.entity.AttachmentType;
import com.telsaria.workflow.core.entity.Card;
import com.telsaria.workflow.core.entity.CardAttachment;
import com.telsaria.workflow.core.entity.CardComment;
import com.telsaria.workflow.core.entity.CardRole;
import com.telsaria.workflow.core.entity.Design;
import com.telsaria.workflow.core.entity.DesignScript;
import com.telsaria.workflow.core.entity.TimerEntity;
import com.telsaria.workflow.core.global.TimeUnit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Does the platform's part for the workflow entities: opens the OpenJPA unit (the entities in enhanced
 * form) and the EclipseLink unit (the woven ones), creates entities as the platform does, saves them,
 * and prints what a fresh EntityManager reads back.
 */
public class WorkflowExample {

    public static void main(String[] args) throws Exception {
        EntityManagerFactory openJpa = Persistence.createEntityManagerFactory("workflow-openjpa");
        EntityManagerFactory eclipseLink = Persistence.createEntityManagerFactory("workflow-eclipselink");
        // The finally closes both factories whether or not saving fails. An exception in saveCard
        // skips saveDesignAndComment.
        try {
            saveCard(openJpa);
            saveDesignAndComment(eclipseLink);
        } finally {
            openJpa.close();
            eclipseLink.close();
        }
    }

    private static void saveCard(EntityManagerFactory emf) throws Exception {
        // Made through create, like every other entity here, so that User's @PostConstruct
        // initialization runs as well.
        User user = user("jdoe", "John Doe");
        Card card = create(Card.class);
        AttachmentType type = create(AttachmentType.class);
        type.setCode("contract");
        type.setName("Contract");
        FileDescriptor file = create(FileDescriptor.class);
        file.setName("contract.pdf");
        CardAttachment attachment = create(CardAttachment.class);
        attachment.setName("Supply contract");
        attachment.setAttachType(type);
        attachment.setFile(file);
        attachment.setCard(card);
        CardRole role = create(CardRole.class);
        role.setCard(card);
        role.setCode("approver");
        role.setUser(user);
        role.setDuration(2);
        role.setTimeUnit(TimeUnit.DAY);
        TimerEntity timer = create(TimerEntity.class);
        timer.setCard(card);
        timer.setDueDate(new Date());
        timer.setActivity("Approval");
        timer.setActionClass("com.example.RemindApprover");
        // Every entity that another one points to is listed here too, so each one is persisted
        // explicitly in the same single transaction.
        save(emf, user, card, type, file, attachment, role, timer);

        // A new EntityManager, so the lookups below go through loading and do not return the
        // instances built above.
        EntityManager em = emf.createEntityManager();
        System.out.println("OpenJPA, read back in a new EntityManager:");
        CardAttachment loadedAttachment = em.find(CardAttachment.class, attachment.getId());
        System.out.printf("  attachment '%s' of type '%s', file %s, version %d, class %s%n",
                loadedAttachment.getName(), loadedAttachment.getAttachType().getLocName(),
                loadedAttachment.getFile().getName(), loadedAttachment.getVersionNum(),
                loadedAttachment.getClassName());
        CardRole loadedRole = em.find(CardRole.class, role.getId());
        System.out.printf("  card role '%s' of %s, %d %s%n", loadedRole.getCode(), loadedRole.getUser().getName(),
                loadedRole.getDuration(), loadedRole.getTimeUnit());
        TimerEntity loadedTimer = em.find(TimerEntity.class, timer.getId());
        // Ids are compared rather than instances, because the timer's card is a loaded object and
        // not the card built above.
        System.out.printf("  timer of activity '%s' runs %s, on the same card: %s%n", loadedTimer.getActivity(),
                loadedTimer.getActionClass(), loadedTimer.getCard().getId().equals(card.getId()));
        em.close();
    }

    private static void saveDesignAndComment(EntityManagerFactory emf) throws Exception {
        Design design = create(Design.class);
        design.setName("Contract approval");
        DesignScript script = create(DesignScript.class);
        script.setName("checkAmount");
        script.setContent("return amount < 1000");
        script.setDesign(design);
        User admin = user("admin", "Administrator");
        // jdoe gets no name, so this user, the substituted sender below, carries only a login.
        User jdoe = user("jdoe", null);
        Card card = create(Card.class);
        CardComment comment = create(CardComment.class);
        comment.setComment("Approved");
        comment.setCard(card);
        comment.setSender(admin);
        comment.setSubstitutedSender(jdoe);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList and the entity
        // gets a list that can grow or shrink.
        comment.setAddressees(new ArrayList<>(Arrays.asList(admin, jdoe)));
        save(emf, design, script, admin, jdoe, card, comment);

        EntityManager em = emf.createEntityManager();
        System.out.println("EclipseLink, read back in a new EntityManager:");
        DesignScript loadedScript = em.find(DesignScript.class, script.getId());
        System.out.printf("  script '%s' of design '%s' (%s), file %s%n", loadedScript.getName(),
                loadedScript.getDesign().getName(), loadedScript.getDesign().getType(), loadedScript.getFileName());
        CardComment loadedComment = em.find(CardComment.class, comment.getId());
        System.out.printf("  comment '%s' from %s to %d addressees%n", loadedComment.getComment(),
                loadedComment.getDisplayUser(), loadedComment.getAddressees().size());
        em.close();
    }

    private static User user(String login, String name) throws Exception {
        User user = create(User.class);
        user.setLogin(login);
        user.setName(name);
        return user;
    }

    /**
     * A new entity, initialized as the platform does: its @PostConstruct methods run, the
     * superclass's first.
     */
    private static <T> T create(Class<T> type) throws Exception {
        // The type needs a no-argument constructor that newInstance can reach. Otherwise this
        // throws, because the constructor is not made accessible.
        T entity = type.getDeclaredConstructor().newInstance();
        List<Class<?>> hierarchy = new ArrayList<>();
        // Inserting at index 0 puts the root first. For C extends B, the list becomes [Object, B,
        // C], so superclass callbacks run before subclass ones.
        for (Class<?> c = type; c != null; c = c.getSuperclass())
            hierarchy.add(0, c);
        for (Class<?> c : hierarchy) {
            // getDeclaredMethods has no fixed order, so several @PostConstruct methods in one
            // class run in an unspecified order.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PostConstruct.class)) {
                    // This lets private or protected callbacks be invoked. An exception thrown
                    // inside one reaches the caller wrapped in InvocationTargetException.
                    method.setAccessible(true);
                    method.invoke(entity);
                }
            }
        }
        return entity;
    }

    private static void save(EntityManagerFactory emf, Object... entities) {
        // Each call uses its own EntityManager, and all the given entities commit in one
        // transaction. Once it is closed they are detached, which is why reads use another
        // EntityManager.
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        for (Object entity : entities)
            em.persist(entity);
        em.getTransaction().commit();
        em.close();
    }
}
