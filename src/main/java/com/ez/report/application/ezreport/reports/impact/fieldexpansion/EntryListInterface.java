package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import java.util.List;

/**
 * The entries of a field expansion, found by their internal id or by their database id.
 */
public interface EntryListInterface<E> extends Iterable<E>
{
	void add(E e);

	boolean isEmpty();

	void clear();

	int size();

	List<E> getById(String id);

	E getByInternalId(int id);

	List<E> getList();

	void addAll(EntryListInterface<E> q);

	void update(E entry);

	boolean isClosed();

	void close();

	void dispose();
}
