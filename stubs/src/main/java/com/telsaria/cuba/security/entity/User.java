// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.security.entity;

import com.telsaria.cuba.core.entity.StandardEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "sec$User")
@Table(name = "SEC_USER")
public class User extends StandardEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "LOGIN", length = 50)
    protected String login;

    @Column(name = "NAME")
    protected String name;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
