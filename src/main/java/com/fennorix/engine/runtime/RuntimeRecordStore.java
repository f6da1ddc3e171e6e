/*
 * Saveable record holding a single long, the game's runtime value, under its own record suffix;
 * each read and write also prints the value to standard output.
 */
package com.fennorix.engine.runtime;

import com.fennorix.engine.record.SaveableRecord;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class RuntimeRecordStore extends SaveableRecord
{
	final GameEngine engine;

	RuntimeRecordStore(final GameEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public final void readFrom(final DataInputStream stream) throws IOException
	{
		// readFrom consumes exactly the eight bytes writeTo produces with writeLong, so the fields
		// and types in the two methods must stay in step.
		this.game.runtime = stream.readLong();
		System.out.println("read runtime = " + this.game.runtime);
	}

	@Override
	public final void writeTo(final DataOutputStream stream) throws IOException
	{
		stream.writeLong(this.game.runtime);
		System.out.println("write runtime = " + this.game.runtime);
	}

	@Override
	protected final String getRecordSuffix()
	{
		return ".v0001.engine";
	}
}
