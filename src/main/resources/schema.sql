create table if not exists t_bastax_biztypecode (fid bigint primary key, fnumber varchar(50));
create table if not exists t_tcetr_etrsc_out_detail (fid bigint primary key, fbusinesstype varchar(50), fbusinesstypebase bigint default 0);
