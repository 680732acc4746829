package com.valrilix.kkt.model.domainobjects;

import com.valrilix.kkt.user.RoleOfUser;

import org.mindrot.jbcrypt.BCrypt;

import java.io.Serializable;

/**
 * Пользователь (кассир) с ПИН-кодом в виде хэша BCrypt
 */
public class User implements Serializable, Comparable<User>
{
	/**
	 * Код: номер локальной записи в виде текста
	 */
	private String code;
	private String name = "";
	private String hashedPassword;
	private RoleOfUser role;
	/**
	 * Идентификатор на сервере; 0 - пользователя на сервере нет
	 */
	private long remoteId;
	/**
	 * Требует выгрузки на сервер
	 */
	private boolean forSync;

	public User()
	{
	}

	/**
	 * @return true, если ПИН совпадает с хэшем пользователя
	 */
	public boolean checkPassword(String pin)
	{
		return BCrypt.checkpw(pin, hashedPassword);
	}

	public String getCode()
	{
		return code;
	}
	public String getName()
	{
		return name;
	}
	public String getHashedPassword()
	{
		return hashedPassword;
	}
	public RoleOfUser getRole()
	{
		return role;
	}
	public long getRemoteId()
	{
		return remoteId;
	}
	public boolean isForSync()
	{
		return forSync;
	}

	// ----- модификаторы
	public void setCode(String code)
	{
		this.code = code;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public void setHashedPassword(String hashedPassword)
	{
		this.hashedPassword = hashedPassword;
	}
	public void setRole(RoleOfUser role)
	{
		this.role = role;
	}
	public void setRemoteId(long remoteId)
	{
		this.remoteId = remoteId;
	}
	public void setForSync(boolean forSync)
	{
		this.forSync = forSync;
	}

	/**
	 * Порядок списка пользователей: по имени без учёта регистра
	 */
	@Override
	public int compareTo(User other)
	{
		String a = name == null ? "" : name;
		String b = other.name == null ? "" : other.name;
		return a.compareToIgnoreCase(b);
	}

	/**
	 * Имя, как его показывают списки выбора пользователя (ActualSpinnerAdapter)
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
