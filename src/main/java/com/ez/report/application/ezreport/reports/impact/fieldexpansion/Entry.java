/*
 * Represents one node found during field expansion, keyed by an internal id and a database id, and
 * linked by backID to the node it was reached from. Equality and hashing use only dbId and
 * internalID, while compareTo orders by internalID alone. CustomSerializer writes the fields in a
 * fixed order for MapDB storage and reads them back in the same order. Null strings travel as a
 * sentinel text because writeUTF cannot take null. New entries get their internal id from an
 * IDProvider through instantiate and are handed to it through register.
 */
package com.ez.report.application.ezreport.reports.impact.fieldexpansion;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.mapdb.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class Entry implements Serializable, Comparable<Entry>
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Stores an Entry as a flat sequence of ints, booleans and UTF strings. serialize and
	 * deserialize must list the fields in exactly the same order: a field added to one must be
	 * added at the same position in the other, or every later field is misread.
	 */
	static class CustomSerializer implements Serializer<Entry>, Serializable
	{
		private static final long serialVersionUID = 10L;

		@Override
		public void serialize(DataOutput out, Entry value) throws IOException
		{
			try
			{
				// internalID and dbId come first because deserialize passes them straight to the
				// constructor.
				out.writeInt(value.internalID);
				out.writeUTF(value.dbId);

				if(value.name != null)
				{
					out.writeUTF(value.name);
				}
				else
				{
					// A null is written as the NULL_VALUE text, so a real string equal to that
					// text would come back as null.
					out.writeUTF(NULL_VALUE);
				}

				out.writeInt(value.backID);

				if(value.backOrdinalPos != null)
				{
					out.writeUTF(value.backOrdinalPos);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}

				if(value.impactName != null)
				{
					out.writeUTF(value.impactName);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}

				if(value.impactType != null)
				{
					out.writeUTF(value.impactType);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}

				// intOE is written before intOS, and deserialize reads them back in that same
				// order.
				out.writeInt(value.intOE);
				out.writeInt(value.intOS);
				out.writeBoolean(value.isResource);

				if(value.language != null)
				{
					out.writeUTF(value.language);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.offsetEnd != null)
				{
					out.writeUTF(value.offsetEnd);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.offsetStart != null)
				{
					out.writeUTF(value.offsetStart);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.ordinalPos != null)
				{
					out.writeUTF(value.ordinalPos);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}

				if(value.parent != null)
				{
					out.writeUTF(value.parent);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.programName != null)
				{
					out.writeUTF(value.programName);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.programPath != null)
				{
					out.writeUTF(value.programPath);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.programType != null)
				{
					out.writeUTF(value.programType);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.startRow != null)
				{
					out.writeUTF(value.startRow);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				out.writeBoolean(value.isLinkage);

				out.writeInt(value.varSize);

				if(value.info != null)
				{
					out.writeUTF(value.info);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
				if(value.progID != null)
				{
					out.writeUTF(value.progID);
				}
				else
				{
					out.writeUTF(NULL_VALUE);
				}
			}
			catch(Throwable ex)
			{
				// The error is logged and then rethrown, so the store still sees the failure.
				L.error("exception at serialization", ex);
				throw ex;
			}
		}

		@Override
		public Entry deserialize(DataInput in, int available) throws IOException
		{
			Entry entry = null;
			try
			{
				// Java evaluates arguments left to right, so the int is read before the dbId
				// string, matching the write order.
				entry = new Entry(in.readInt(), in.readUTF());
				String tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.name = tmp;
				}
				entry.backID = in.readInt();
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.backOrdinalPos = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.impactName = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.impactType = tmp;
				}
				// The offsets are restored directly into the int fields, not through
				// setOffsetStart or setOffsetEnd, so the int and string copies come back exactly
				// as written.
				entry.intOE = in.readInt();
				entry.intOS = in.readInt();
				entry.isResource = in.readBoolean();

				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.language = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.offsetEnd = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.offsetStart = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.ordinalPos = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.parent = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.programName = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.programPath = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.programType = tmp;
				}
				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.startRow = tmp;
				}
				entry.isLinkage = in.readBoolean();

				entry.varSize = in.readInt();

				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.info = tmp;
				}

				tmp = in.readUTF();
				if(!NULL_VALUE.equals(tmp))
				{
					entry.progID = tmp;
				}

			}
			catch(Throwable ex)
			{
				L.error("exception at deserialization", ex);
				throw ex;
			}
			return entry;
		}

		/**
		 * Returning -1 tells MapDB the record length varies, which fits because the strings differ
		 * in length.
		 */
		public int fixedSize()
		{
			return -1;
		}
	}

	private static final Logger L = LoggerFactory.getLogger(Entry.class);

	/**
	 * Sentinel text that stands for a null string in serialized form.
	 */
	private static final String NULL_VALUE = "EZ_NULL_VALUE";
	public boolean isResource = false;
	public String programPath, programName;
	/**
	 * id provides the unique identifier of the entity belonging to a fields
	 * expansion entity
	 */
	int internalID = 0;
	String dbId;
	/**
	 * Stays -1 until setBackID links this entry to the one it was reached from.
	 */
	private int backID = -1;

	String backOrdinalPos;
	private String offsetStart;
	private String offsetEnd;
	private int intOS;
	private int intOE;
	public String name;
	public String language;
	public String startRow;
	public String parent;
	public String programType;
	/**
	 * -1 marks the size as not set.
	 */
	public int varSize = -1;
	public String info;
	protected String progID;

	Entry(int internalID, String dbId)
	{
		super();
		this.internalID = internalID;
		this.dbId = dbId;
	}

	public int getIntOS()
	{
		return intOS;
	}

	public int getIntOE()
	{
		return intOE;
	}

	public String getStringOffsetStart()
	{
		return offsetStart;
	}

	public String getStringOffsetEnd()
	{
		return offsetEnd;
	}

	/**
	 * A null is ignored and the previous value is kept. Otherwise the text must be a decimal
	 * integer: "120" sets intOS to 120, while non-numeric text throws NumberFormatException after
	 * the string field has already been set.
	 */
	public void setOffsetStart(String offsetStart)
	{
		if(offsetStart != null)
		{
			this.offsetStart = offsetStart;
			this.intOS = Integer.valueOf(offsetStart);
		}
	}

	/**
	 * Follows the same rule as setOffsetStart, for the end offset.
	 */
	public void setOffsetEnd(String offsetEnd)
	{
		if(offsetEnd != null)
		{
			this.offsetEnd = offsetEnd;
			this.intOE = Integer.valueOf(offsetEnd);
		}
	}


	/**
	 * Prints only the ids, the back link, the impact type and name, and the ordinal positions; the
	 * other fields are left out.
	 */
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("Entity(intid=").append(internalID).append("; id=").append(dbId).append("; backID=").append(backID);
		buf.append("; impactType=").append(impactType).append("; impactName=").append(impactName);
		buf.append("; ordinalPos=").append(ordinalPos).append("; backOrdinalPos=").append(backOrdinalPos);

		buf.append(")");

		return buf.toString();
	}

	private String impactType;
	String impactName;
	String ordinalPos;

	public void setImpactType(String impactType)
	{
		this.impactType = impactType;
	}

	public String getImpactType()
	{
		return impactType;
	}

	public int getBackID()
	{
		return backID;
	}

	/**
	 * A back link that points at the entry itself is only logged as a cycle, and the value is
	 * stored anyway.
	 */
	public void setBackID(int backID)
	{
		if(this.internalID == backID)
		{
			L.info("cycle: id=backid={}, dbid={}", internalID, dbId);
		}
		this.backID = backID;
	}

	private boolean isLinkage = false;

	public void setIsLinkage(boolean isLinkage)
	{
		this.isLinkage = isLinkage;
	}

	public boolean isLinkage()
	{
		return isLinkage;
	}

	/**
	 * Orders by internalID only, so 3 sorts before 7; dbId is ignored here, unlike in equals.
	 */
	@Override
	public int compareTo(Entry o)
	{
		int res = 0;
		if(o instanceof Entry)
		{
			res = this.internalID == o.internalID ? 0 : this.internalID > o.internalID ? 1 : -1;
		}
		return res;
	}

	/**
	 * Built from the same two fields as equals, dbId and internalID, so equal entries hash alike.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ( (dbId == null) ? 0 : dbId.hashCode());
		result = prime * result + internalID;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		if(getClass() != obj.getClass())
		{
			return false;
		}
		Entry other = (Entry)obj;
		if(dbId == null)
		{
			if(other.dbId != null)
			{
				return false;
			}
		}
		else if(!dbId.equals(other.dbId))
		{
			return false;
		}
		if(internalID != other.internalID)
		{
			return false;
		}
		return true;
	}

	/**
	 * creates a new {@link Entry} with a new id, using the {@link IDProvider}
	 */
	public static Entry instantiate(IDProvider idProvider, String dbID)
	{
		return new Entry(idProvider.newID(), dbID);
	}

	/**
	 * registers an entity in the idProvider
	 */
	public static void register(IDProvider idProvider, Entry entry)
	{
		// Both arguments are required, and a null fails fast with an unchecked exception instead
		// of being skipped.
		if(idProvider != null && entry != null)
		{
			idProvider.register(entry);
		}
		else
		{
			throw new RuntimeException("idProvider or entry is null!");
		}
	}

}
